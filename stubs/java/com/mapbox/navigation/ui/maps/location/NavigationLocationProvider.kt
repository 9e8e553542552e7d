// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.maps.location: feeds
// the locations given to changePosition to the map's location consumers.
package com.mapbox.navigation.ui.maps.location

import com.mapbox.common.location.Location
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.mapbox.navigation.utils.internal.toPoint
import java.util.concurrent.CopyOnWriteArraySet

class NavigationLocationProvider : LocationProvider {
    private val consumers = CopyOnWriteArraySet<LocationConsumer>()
    var lastLocation: Location? = null
        private set
    var lastKeyPoints: List<Location> = emptyList()
        private set

    /** A new consumer gets the last location at once. */
    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        if (consumers.add(locationConsumer)) lastLocation?.let { deliver(locationConsumer, it, lastKeyPoints) }
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        consumers.remove(locationConsumer)
    }

    /** keyPoints, when given, are the intermediate positions leading up to the location. */
    fun changePosition(location: Location, keyPoints: List<Location> = emptyList()) {
        lastLocation = location
        lastKeyPoints = keyPoints
        consumers.forEach { deliver(it, location, keyPoints) }
    }

    private fun deliver(consumer: LocationConsumer, location: Location, keyPoints: List<Location>) {
        consumer.onLocationUpdated(*keyPoints.ifEmpty { listOf(location) }.map { it.toPoint() }.toTypedArray())
        location.bearing?.let { consumer.onBearingUpdated(it) }
    }
}
