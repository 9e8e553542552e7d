// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.core.replay: plays
// recorded or simulated location events in time order, at playbackSpeed times their spacing.
package com.mapbox.navigation.core.replay

import android.os.Handler
import android.os.Looper
import com.mapbox.common.location.Location
import java.util.concurrent.CopyOnWriteArrayList

/** eventTimestamp in seconds; only the spacing between events matters. */
open class ReplayEventBase(val eventTimestamp: Double)

class ReplayEventUpdateLocation(eventTimestamp: Double, val location: Location) : ReplayEventBase(eventTimestamp)

fun interface ReplayEventsObserver {
    fun replayEvents(events: List<ReplayEventBase>)
}

class MapboxReplayer {
    private val events = mutableListOf<ReplayEventBase>()
    private val observers = CopyOnWriteArrayList<ReplayEventsObserver>()
    private val handler = Handler(Looper.getMainLooper())
    private var next = 0
    private var speed = 1.0
    private var playing = false

    /** Timestamp of the last event played, 0 before the first. */
    var simulationTime = 0.0
        private set

    private val tick = object : Runnable {
        override fun run() {
            val event = events.getOrNull(next)
            if (event == null) {
                // Waits for more events.
                handler.postDelayed(this, 1000)
                return
            }
            next++
            emit(event)
            val following = events.getOrNull(next)
            val delay = following?.let { (it.eventTimestamp - event.eventTimestamp) / speed * 1000 } ?: 1000.0
            handler.postDelayed(this, delay.toLong().coerceIn(0, 60_000))
        }
    }

    private fun emit(event: ReplayEventBase) {
        simulationTime = event.eventTimestamp
        observers.forEach { it.replayEvents(listOf(event)) }
    }

    fun registerObserver(observer: ReplayEventsObserver) = observers.addIfAbsent(observer)
    fun unregisterObserver(observer: ReplayEventsObserver) = observers.remove(observer)

    fun pushEvents(events: List<ReplayEventBase>) = apply { this.events.addAll(events) }

    /** Drops the events not played yet. */
    fun clearEvents() {
        events.clear()
        next = 0
    }

    fun play() {
        if (playing) return
        playing = true
        handler.post(tick)
    }

    /** Emits the first location event at once, without starting playback. */
    fun playFirstLocation() {
        events.firstOrNull { it is ReplayEventUpdateLocation }?.let(::emit)
    }

    fun playbackSpeed(speed: Double) {
        this.speed = speed
    }

    fun stop() {
        playing = false
        handler.removeCallbacks(tick)
    }

    fun finish() {
        stop()
        clearEvents()
    }
}
