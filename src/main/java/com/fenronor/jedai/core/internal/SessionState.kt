package com.fenronor.jedai.core.internal

/** State of the app session tracker since the given time. */
sealed class SessionState(private val time: Long) {
    fun timestamp(): Long = time

    class Idle(time: Long) : SessionState(time)
    class Started(time: Long) : SessionState(time)
}
