/*
 * Builds, when invoked, a message naming the task from recordingService and the handler text from
 * describeHandler, both read at call time.
 */
package com.fenronor.jedai.core.internal

internal class PostingMessage(private val recordingService: RecordingService) : () -> Any? {

    override fun invoke(): String {
        return "Posting " + with(recordingService) {
            findTask()
        }.name + " on a handler ${recordingService.describeHandler()}"
    }
}
