package com.fenronor.jedai.common

/** Developer actions of the core offered to the debug screens. */
interface DevTools {
    /** Sends every scheduled periodic report now instead of at its next slot. */
    fun sendAllPeriodicReports()
}
