/*
 * Returns a lambda that formats a message with the listener's timerCallbackName only when invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

@Suppress("FunctionName")
internal fun AboutToUnsubscribeMessage(listener: TimerListener) = { "About to unsubscribe from timer by [${listener.timerCallbackName}]" }
