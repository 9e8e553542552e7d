// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.base.trip.model: progress
// along the current route, computed by the stand-in MapboxNavigation from the fed locations.
package com.mapbox.navigation.base.trip.model

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.api.directions.v5.models.RouteLeg
import com.mapbox.geojson.Point
import com.mapbox.navigation.base.route.NavigationRoute

/** Distances in metres, durations in seconds; stepIndex is the step being driven. */
class RouteLegProgress(
    val legIndex: Int,
    val routeLeg: RouteLeg?,
    val distanceRemaining: Double,
    val durationRemaining: Double,
    val stepIndex: Int,
    val stepDistanceRemaining: Double,
) {
    val currentStep: LegStep? get() = routeLeg?.steps()?.getOrNull(stepIndex)
    val upcomingStep: LegStep? get() = routeLeg?.steps()?.getOrNull(stepIndex + 1)
}

class RouteProgress(
    val navigationRoute: NavigationRoute,
    val currentLegProgress: RouteLegProgress?,
    /** The waypoints still ahead, the destination included. */
    val remainingWaypoints: Int,
    val fractionTraveled: Float,
    val distanceRemaining: Double,
    /** The matched position on the route. */
    val location: Point,
) {
    val route: DirectionsRoute get() = navigationRoute.directionsRoute
}
