// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.core.replay.route: turns
// routes into simulated drives.
package com.mapbox.navigation.core.replay.route

import com.mapbox.common.location.Location
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.replay.MapboxReplayer
import com.mapbox.navigation.core.replay.ReplayEventBase
import com.mapbox.navigation.core.replay.ReplayEventUpdateLocation
import com.mapbox.navigation.core.trip.session.RouteProgressObserver
import com.mapbox.navigation.utils.internal.points
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc

class ReplayRouteMapper {
    /** One location a second along the line at speed m/s, starting one second after startTime. */
    fun mapPointsToEvents(points: List<Point>, startTime: Double, speed: Double = 13.9): List<ReplayEventBase> {
        if (points.size < 2) return emptyList()
        val length = TurfMeasurement.length(points, "meters")
        val events = mutableListOf<ReplayEventBase>()
        var previous = points.first()
        var distance = 0.0
        while (distance < length) {
            distance = minOf(distance + speed, length)
            val point = TurfMeasurement.along(points, distance, "meters")
            val location = Location(point.latitude(), point.longitude(),
                bearing = TurfMeasurement.bearing(previous, point), speed = speed, horizontalAccuracy = 5.0)
            events.add(ReplayEventUpdateLocation(startTime + events.size + 1, location))
            previous = point
        }
        return events
    }

    companion object {
        @JvmStatic
        fun mapToUpdateLocation(eventTimestamp: Double, point: Point): ReplayEventBase =
            ReplayEventUpdateLocation(eventTimestamp, Location(point.latitude(), point.longitude()))
    }
}

/** When a new route appears in the progress, replaces the replayer's events by a drive along the rest of it. */
class ReplayProgressObserver(private val mapboxReplayer: MapboxReplayer) : RouteProgressObserver {
    private var routeId: String? = null

    override fun onRouteProgressChanged(routeProgress: RouteProgress) {
        if (routeProgress.navigationRoute.id == routeId) return
        routeId = routeProgress.navigationRoute.id
        val route = routeProgress.route
        val points = route.points()
        if (points.size < 2) return
        val total = TurfMeasurement.length(points, "meters")
        val traveled = (total - routeProgress.distanceRemaining).coerceIn(0.0, total)
        // at (or past) the route's end nothing is left to drive
        val rest = if (traveled >= total) listOf(points.last())
            else TurfMisc.lineSliceAlong(LineString.fromLngLats(points), traveled, total, "meters").coordinates()
        mapboxReplayer.clearEvents()
        mapboxReplayer.pushEvents(ReplayRouteMapper().mapPointsToEvents(rest, mapboxReplayer.simulationTime))
    }
}
