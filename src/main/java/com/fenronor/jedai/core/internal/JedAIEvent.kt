package com.fenronor.jedai.core.internal

/** An event of the SDK delivered to [JedAIEventListener]s. */
sealed class JedAIEvent {
    /** Start or end of an interval, at [timestamp] (epoch milliseconds). */
    class Interval(val timestamp: Long, val state: IntervalState) : JedAIEvent()
}

/** Whether an [JedAIEvent.Interval] opens or closes its interval. */
sealed class IntervalState {
    val name: String get() = javaClass.simpleName

    object Start : IntervalState()
    object End : IntervalState()
}

/** Listener for [JedAIEvent]s. */
interface JedAIEventListener {
    fun onEvent(event: JedAIEvent)
}
