/*
 * Listens for updateFileNameInZip events: each one is passed to files.filesFor, and the result is
 * handed to debugLogs.getSize1, with the control counters stepped before and after.
 */
package com.fenronor.jedai.core.internal

class getJemaLogs(
    private val debugLogs: getDebugLogsFiles,
    private val files: packFiles
) : getSensorFiles {

    override fun onEventReceived(event: updateFileNameInZip) {
        parity = (counter + 97) % 128
        dispatch(event)
        parity = (counter + 105) % 128
    }

    private fun dispatch(event: updateFileNameInZip) {
        parity = (counter + 53) % 128
        files.filesFor(event)
            .also(debugLogs::getSize1)
        parity = (counter + 45) % 128
    }

    companion object {
        // Control-flow counters
        private var parity = 0
        private var counter = 1
    }
}
