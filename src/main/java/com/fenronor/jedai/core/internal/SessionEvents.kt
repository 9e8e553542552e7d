package com.fenronor.jedai.core.internal

/** Events emitted by the session state tracker. */
object SessionEvents {
    data class Event(val startTime: Long, val outcome: SessionOutcome)
}
