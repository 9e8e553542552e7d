package com.fenronor.jedai.core.internal

import android.location.Location
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Location source fed by the fused-location broadcasts: keeps the latest locations (up to the
 * capacity, all when none is given) and forwards each one to the registered clients.
 */
class AccumulatingSensorSource(private val capacity: BufferCapacity?) : LocationRecorder {
    val listeners: MutableSet<PrioritizedItem<LocationUpdateListener>> = CopyOnWriteArraySet()
    private val locations = ArrayDeque<Location>()
    private val locationListener: LocationUpdateListener = LoggingLocationListener(this, listeners)

    fun getLocationListener(): LocationUpdateListener = locationListener

    @Synchronized
    fun getLocations(): List<Location> = locations.toList()

    override fun flushLocation(location: Location) = logLocation(location)

    @Synchronized
    override fun logLocation(location: Location) {
        locations.addLast(location)
        val limit = capacity?.size ?: return
        while (locations.size > limit) {
            locations.removeFirst()
        }
    }
}
