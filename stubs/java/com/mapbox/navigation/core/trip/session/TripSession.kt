// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.core.trip.session: the
// observers of a trip session.
package com.mapbox.navigation.core.trip.session

import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.common.location.Location
import com.mapbox.navigation.base.trip.model.RouteProgress

/** enhancedLocation is the raw fix snapped to the route when it lies close to it. */
class LocationMatcherResult(val enhancedLocation: Location, val keyPoints: List<Location>)

interface LocationObserver {
    fun onNewRawLocation(rawLocation: Location)
    fun onNewLocationMatcherResult(locationMatcherResult: LocationMatcherResult)
}

fun interface OffRouteObserver {
    fun onOffRouteStateChanged(offRoute: Boolean)
}

fun interface RouteProgressObserver {
    fun onRouteProgressChanged(routeProgress: RouteProgress)
}

enum class TripSessionState { STARTED, STOPPED }

fun interface TripSessionStateObserver {
    fun onSessionStateChanged(tripSessionState: TripSessionState)
}

fun interface VoiceInstructionsObserver {
    fun onNewVoiceInstructions(voiceInstructions: VoiceInstructions)
}
