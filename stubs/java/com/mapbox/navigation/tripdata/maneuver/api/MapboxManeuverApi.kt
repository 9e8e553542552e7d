// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.tripdata.maneuver.api:
// the maneuvers left on the current leg, from the route's steps.
package com.mapbox.navigation.tripdata.maneuver.api

import com.mapbox.bindgen.Expected
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter
import com.mapbox.navigation.tripdata.maneuver.model.Maneuver
import com.mapbox.navigation.tripdata.maneuver.model.ManeuverError

class MapboxManeuverApi(val formatter: MapboxDistanceFormatter) {
    /** A step's banner instructions describe the maneuver at its end, where the next step starts. */
    fun getManeuvers(routeProgress: RouteProgress): Expected<ManeuverError, List<Maneuver>> {
        val leg = routeProgress.currentLegProgress ?: return Expected.failure(ManeuverError("No leg progress"))
        val steps = leg.routeLeg?.steps().orEmpty()
        val maneuvers = (leg.stepIndex + 1 until steps.size).map { i ->
            val before = steps[i - 1]
            Maneuver(before.bannerInstructions()?.firstOrNull()?.primary()?.text() ?: steps[i].maneuver().instruction() ?: "",
                if (i == leg.stepIndex + 1) leg.stepDistanceRemaining else before.distance())
        }
        return if (maneuvers.isEmpty()) Expected.failure(ManeuverError("No maneuver ahead")) else Expected.success(maneuvers)
    }
}
