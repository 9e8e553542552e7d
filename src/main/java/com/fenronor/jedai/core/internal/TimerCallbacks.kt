package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.timer.TimerListener

/** Timer listeners built from code blocks. */
object TimerCallbacks {
    /** Runs [block] on each pulse. */
    class Action(private val block: () -> Unit) : TimerListener {
        override fun getTimerCallbackName(): String = "TimerCallbacks.Action"

        override fun pulse() = block()
    }
}
