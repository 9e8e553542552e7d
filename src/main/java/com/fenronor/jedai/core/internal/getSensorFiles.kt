package com.fenronor.jedai.core.internal

/** Receives the events getJemaLogs handles. */
interface getSensorFiles {
    fun onEventReceived(event: updateFileNameInZip)
}
