// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.locationcomponent: the user
// location puck of a MapView. It follows its provider and holds the puck position; nothing is drawn.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D

interface LocationConsumer {
    fun onLocationUpdated(vararg location: Point)
    fun onBearingUpdated(vararg bearing: Double)
}

interface LocationProvider {
    fun registerLocationConsumer(locationConsumer: LocationConsumer)
    fun unRegisterLocationConsumer(locationConsumer: LocationConsumer)
}

class LocationComponentSettings private constructor() {
    class Builder internal constructor(internal var on: Boolean, internal var puck: LocationPuck2D?) {
        fun setEnabled(enabled: Boolean) = apply { on = enabled }
        fun setLocationPuck(locationPuck: LocationPuck2D) = apply { puck = locationPuck }
    }
}

class LocationComponentPlugin {
    var enabled = false
        set(value) {
            field = value
            provider?.let { if (value) it.registerLocationConsumer(consumer) else it.unRegisterLocationConsumer(consumer) }
        }
    var locationPuck: LocationPuck2D? = null
    var puckBearingEnabled = false
    /** Last position and bearing given by the provider while enabled. */
    var puckLocation: Point? = null
        private set
    var puckBearing: Double? = null
        private set
    private var provider: LocationProvider? = null
    private val consumer = object : LocationConsumer {
        override fun onLocationUpdated(vararg location: Point) {
            location.lastOrNull()?.let { puckLocation = it }
        }

        override fun onBearingUpdated(vararg bearing: Double) {
            if (puckBearingEnabled) bearing.lastOrNull()?.let { puckBearing = it }
        }
    }

    fun setLocationProvider(locationProvider: LocationProvider) {
        provider?.unRegisterLocationConsumer(consumer)
        provider = locationProvider
        if (enabled) locationProvider.registerLocationConsumer(consumer)
    }

    fun updateSettings(block: LocationComponentSettings.Builder.() -> Unit) {
        val builder = LocationComponentSettings.Builder(enabled, locationPuck).apply(block)
        locationPuck = builder.puck
        enabled = builder.on
    }
}

val MapView.location: LocationComponentPlugin
    get() = getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID")!!
