/*
 * Produces, when invoked, a message that a task received a foreground service state and does
 * nothing with it; the task is looked up on each call.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.service.ForegroundServiceState

internal class ForegroundStateMessage(
    private val recordingService: RecordingService,
    private val state: ForegroundServiceState
) :
    () -> Any? {

    override fun invoke(): String {
        return stateMessage()
    }

    private fun stateMessage(): String {
        // The state shows by its runtime class's simple name, so each state subclass or object
        // prints its own name.
        return "Task " + with(recordingService) {
            findTask()
        }.name +
                " received foreground ${state::class.java.simpleName} state, nothing to do."
    }
}
