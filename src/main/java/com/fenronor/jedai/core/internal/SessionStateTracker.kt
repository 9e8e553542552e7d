/*
 * Tracks a session as Idle or Started and reports outcomes to one optional listener, using a 2 s
 * debounce timer and a 30 s idle timer on the shared TimerHandle. enterSetStateNow starts a
 * session and arms the debounce. When the debounce fires at least 2 s after the start, Completed
 * is emitted and the idle timer is armed, which emits TimedOut if the tracker is still Started.
 * updateStateNow, or clearing the listener, emits Finished, returns to Idle and cancels both
 * timers.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.common.timer.TimerListener

@Suppress("SameParameterValue")
class SessionStateTracker(
    private val clock: SystemTime,
    private val timers: TimerHandle
) {
    /**
     * While this is null, emitEvent discards events instead of queueing them.
     */
    private var listener: ((SessionEvents.Event) -> Unit)? = null
    private val logger = JedAILogger.getLogger(this::class.java)

    private var idleTimer: TimerListener? = null
    private var debounceTimer: TimerListener? = null

    private var state: SessionState = SessionState.Idle(clock.currentTimeMillis())

    /**
     * Emit [SessionOutcome.TimedOut] after 30s of no events
     */
    private fun scheduleIdleTimer() {
        // A non-null idleTimer means one is already pending, so repeated completion checks cannot
        // stack idle timeouts.
        if (idleTimer == null) {
            val task = TimerCallbacks.Action {
                val now = clock.currentTimeMillis()
                handleTime(now)
            }
            timers.schedule(task, FIXED_IDLE_TIMER_MS)
            idleTimer = task
        }
    }

    /**
     * Extend current [SessionState.Started] with the expectation of emitting [SessionOutcome.Completed]
     */
    private fun scheduleDebounce() {
        // A second start while a debounce is pending keeps the first timer, which still fires at
        // its original time.
        if (debounceTimer != null) {
            return
        }

        val task = TimerCallbacks.Action {
            processState()
        }

        timers.schedule(task, FIXED_DEBOUNCE_TIMER_MS)
        debounceTimer = task
    }

    private fun cancelDebounce() {
        debounceTimer?.let(timers::removeListener)
        // Nulling the field lets scheduleDebounce arm a fresh timer later.
        debounceTimer = null
    }

    private fun cancelIdleTimer() {
        idleTimer?.let(timers::removeListener)
        idleTimer = null
    }

    private fun cancelTimers() {
        cancelDebounce()
        cancelIdleTimer()
    }

    fun setListener(listener: ((SessionEvents.Event) -> Unit)?) {
        // logAndReset runs before the field is replaced, so a pending Finished still reaches the
        // old listener.
        if (listener == null) {
            logAndReset()
        }
        this.listener = listener
    }

    private fun enterSetState(time: Long) {
        state = SessionState.Started(time)
        scheduleDebounce()
    }

    fun enterSetStateNow() {
        enterSetState(clock.currentTimeMillis())
    }

    fun updateStateNow() {
        updateState(clock.currentTimeMillis())
    }

    private fun checkSetState(state: SessionState.Started) {
        val now = clock.currentTimeMillis()
        val timeSinceStart = now - state.timestamp()
        // For example, a start at 1000 checked at 3000 gives 2000 >= 2000, so Completed is emitted
        // carrying the start time 1000, not the current time.
        if (timeSinceStart >= FIXED_DEBOUNCE_TIMER_MS) {
            emitEvent(state.timestamp(), SessionOutcome.Completed())
            cancelDebounce()
            scheduleIdleTimer()
        }
    }

    private fun updateState(now: Long) {
        // Emit finished event if we were in started state
        when (val s = state) {
            is SessionState.Started -> {
                val timeSinceStart = now - s.timestamp()
                // A start at 5000 updated at 6500 is only 1500 ms old, so no event is emitted, but
                // the state still resets.
                if (timeSinceStart >= FIXED_DEBOUNCE_TIMER_MS) {
                    emitEvent(now, SessionOutcome.Finished())
                }
            }
            else -> {}
        }

        // Reset to idle state
        state = SessionState.Idle(now)
        // Cancelling both timers stops a leftover callback from acting on the new Idle state.
        cancelTimers()
    }

    /**
     * This is the idle-timer callback. In Started it emits TimedOut without changing state; in
     * Idle it only clears the timers.
     */
    private fun handleTime(now: Long) {
        // Emit timed out event if we were in started state
        when (val s = state) {
            is SessionState.Started -> emitEvent(now, SessionOutcome.TimedOut())
            is SessionState.Idle -> cancelTimers()
        }
    }

    private fun emitEvent(startTime: Long, state: SessionOutcome) {
        val service = this.listener ?: return
        service.invoke(SessionEvents.Event(startTime, state))
    }

    private fun processState() {
        // This is the debounce callback. It re-reads the state when it fires, so an Idle tracker
        // just clears its timers.
        when (val s = state) {
            // Emit completed event if still in started state
            is SessionState.Started -> checkSetState(s)

            // Ignore any event if we were in idle state
            is SessionState.Idle -> cancelTimers()
        }
    }

    private fun logAndReset() {
        logger.info(
            decode(
                192 - (KeyEvent.getMaxKeyCode() shr 16), true,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 29, 11 - ImageFormat.getBitsPerPixel(0),
                ""
            ).intern()
        )
        // Unlike updateState, this emits Finished for a Started state of any age, stamped with the
        // current time.
        if (state is SessionState.Started) {
            emitEvent(clock.currentTimeMillis(), SessionOutcome.Finished())
        }

        // Reset
        state = SessionState.Idle(clock.currentTimeMillis())
        cancelTimers()

    }
    
    companion object {
        /**
         * Durations are in milliseconds. The 2 s value is both the debounce delay and the minimum
         * session age for Completed or Finished.
         */
        private const val FIXED_IDLE_TIMER_MS = 30000L
        private const val FIXED_DEBOUNCE_TIMER_MS = 2000L

        private const val DECODE_OFFSET = 89

        // Decodes an encoded string constant: shifts each char, rotates the result and optionally reverses it.
        private fun decode(shift: Int, reverse: Boolean, length: Int, rotation: Int, source: String?): String {
            val sourceChars = source?.toCharArray()
            // ShiftDecoderState holds shared static fields, so the lock keeps concurrent calls
            // from corrupting each other's cursor and rotation.
            synchronized(ShiftDecoderState.lock) {
                var result = CharArray(length)
                ShiftDecoderState.index = 0
                while (ShiftDecoderState.index < length) {
                    ShiftDecoderState.current = sourceChars!![ShiftDecoderState.index]
                    result[ShiftDecoderState.index] = ShiftDecoderState.current + shift
                    val index = ShiftDecoderState.index
                    // Each char becomes source + shift - DECODE_OFFSET; for example, a source code
                    // of 70 with a shift of 30 gives 70 + 30 - 89 = 11.
                    result[index] = result[index] - DECODE_OFFSET
                    ShiftDecoderState.index = index + 1
                }
                if (rotation > 0) {
                    ShiftDecoderState.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    // This rotates left by `rotation` chars: with length 5 and rotation 2, ABCDE
                    // becomes CDEAB.
                    System.arraycopy(copy, 0, result, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation)
                    System.arraycopy(copy, ShiftDecoderState.rotation, result, 0, length - ShiftDecoderState.rotation)
                }
                // Reversal runs after rotation, so CDEAB becomes BAEDC.
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftDecoderState.index = 0
                    while (ShiftDecoderState.index < length) {
                        val index = ShiftDecoderState.index
                        reversed[index] = result[length - index - 1]
                        ShiftDecoderState.index = index + 1
                    }
                    result = reversed
                }
                return String(result)
            }
        }
    }
}
