package com.fenronor.jedai.core.internal

/** Receives the debug events HistoricalDebugEventCollector passes on while historical collection is active. */
interface DebugEventRecorder {
    fun recordCount(eventName: String)
    fun startInterval(eventName: String)
    fun endInterval(eventName: String)
}
