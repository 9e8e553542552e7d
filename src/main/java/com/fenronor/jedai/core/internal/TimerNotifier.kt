/*
 * Runs timer callbacks on a task dispatcher instead of in the caller's thread. dispatch posts
 * fireTimer for an id, and fireTimer later checks isRunning and fires the first timer whose id
 * matches. The idxA and idxB counters live in the companion, so every TimerNotifier instance
 * shares them.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.os.Handler
import com.fenronor.jedai.core.common.SystemTime

/**
 * Fires the first timer with a given id through the task dispatcher.
 */
class TimerNotifier(
    timerFactory: TimerFactory,
    handler: Handler,
    time: SystemTime,
    dispatcher: TaskDispatcher,
    context: Context
) : BaseNotifier(timerFactory, handler, time, dispatcher, context) {

    fun dispatch(id: Long) {
        idxA = (idxB + 31) % 128
        val runnable = { fireTimer(id) }
        taskDispatcher().post(Runnable(runnable), false)

        val next = idxA + 91
        idxB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    private fun fireTimer(id: Long) {
        // isRunning is read when the posted task runs, not when dispatch was called.
        if (isRunning) {
            val next = idxA + 57
            idxB = next % 128
            val iterator = timers().iterator()
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            while (iterator.hasNext()) {
                val timer = iterator.next()
                if (timer.timerId() == id) {
                    idxB = (idxA + 67) % 128
                    timer.fire()
                    // Returning here means only the first timer with a matching id fires. If no
                    // timer matches, nothing happens.
                    return
                }
            }
        }
    }

    companion object {
        // Rolling counters updated on every call.
        private var idxA = 0
        private var idxB = 1
    }
}
