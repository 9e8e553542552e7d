/*
 * Builds a log line naming the listener's timer callback, but only when invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

private class TimerLogMessage(private val listener: TimerListener) : () -> String {
    override fun invoke() = "About to call listener: ${listener.timerCallbackName}"
}
