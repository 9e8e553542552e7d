/*
 * Returns a lambda that formats an unsubscribe message only when invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

@Suppress("FunctionName")
internal fun UnsubscribeMessage(listener: TimerListener) = { "Unsubscribe from timer by [${listener.timerCallbackName}]" }
