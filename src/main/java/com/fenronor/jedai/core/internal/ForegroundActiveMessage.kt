/*
 * Builds, each time it is invoked, a message that the foreground service is active and names the
 * task that recordingService's findTask returns at that moment.
 */
package com.fenronor.jedai.core.internal

internal class ForegroundActiveMessage(private val recordingService: RecordingService) : () -> Any? {

    override fun invoke(): String {
        return activeMessage()
    }

    private fun activeMessage(): String {
        return "Foreground Service is active. Task-work " + with(recordingService) {
            findTask()
        }.name + " about to run."
    }
}
