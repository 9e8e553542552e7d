package com.fenronor.jedai.core.internal

/** How a tracked session interval ended. */
sealed class SessionOutcome {
    /** The session lasted past the debounce time. */
    class Completed : SessionOutcome()

    /** The session was stopped by the app. */
    class Finished : SessionOutcome()

    /** No event came for the idle time. */
    class TimedOut : SessionOutcome()

    override fun toString(): String = javaClass.simpleName
}
