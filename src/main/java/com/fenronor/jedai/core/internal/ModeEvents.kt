package com.fenronor.jedai.core.internal

/** Device mode change events. */
object ModeEvents {
    /** A doze mode change at the given time. */
    data class DozeModeType(val timestamp: Long, val state: DozeState)
}
