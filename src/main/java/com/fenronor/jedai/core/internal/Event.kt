package com.fenronor.jedai.core.internal

/** An event handed to an [EventHandler]. */
sealed class Event {
    /** A session [Phase] change at a time (epoch milliseconds). */
    data class TimedEvent(val phase: Phase, val timestamp: Long) : Event() {
        companion object {
            @JvmStatic
            fun withTimestamp(event: TimedEvent, timestamp: Long): TimedEvent = event.copy(timestamp = timestamp)
        }
    }
}
