// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.maps.camera.data: the
// following camera (on the user, heading up) and the overview camera (user and rest of the route).
package com.mapbox.navigation.ui.maps.camera.data

import com.mapbox.common.location.Location
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.utils.internal.points
import com.mapbox.navigation.utils.internal.toPoint
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import java.util.concurrent.CopyOnWriteArraySet

fun interface ViewportDataSourceUpdateObserver {
    fun viewportDataSourceUpdated()
}

class MapboxNavigationViewportDataSource(private val mapboxMap: MapboxMap) {
    var overviewPadding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    var followingPadding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    var followingCamera: CameraOptions = CameraOptions.Builder().build()
        private set
    var overviewCamera: CameraOptions = CameraOptions.Builder().build()
        private set
    private var routePoints: List<Point> = emptyList()
    private var remainingPoints: List<Point> = emptyList()
    private var location: Location? = null
    private var followingZoom: Double? = null
    private val observers = CopyOnWriteArraySet<ViewportDataSourceUpdateObserver>()

    fun registerUpdateObserver(observer: ViewportDataSourceUpdateObserver) { observers.add(observer) }

    fun onRouteChanged(route: NavigationRoute) {
        routePoints = route.directionsRoute.points()
        remainingPoints = routePoints
    }

    fun clearRouteData() {
        routePoints = emptyList()
        remainingPoints = emptyList()
    }

    fun onRouteProgressChanged(routeProgress: RouteProgress) {
        if (routePoints.size < 2) return
        val total = TurfMeasurement.length(routePoints, "meters")
        val start = (total - routeProgress.distanceRemaining).coerceIn(0.0, total)
        remainingPoints = if (start >= total) listOf(routePoints.last()) else TurfMisc.lineSliceAlong(LineString.fromLngLats(routePoints),
            start, total, "meters").coordinates()
    }

    fun onLocationChanged(location: Location) {
        this.location = location
    }

    /** Null returns to the default following zoom. */
    fun followingZoomPropertyOverride(zoom: Double?) {
        followingZoom = zoom
    }

    /** Computes both cameras from the data given so far and tells the observers. */
    fun evaluate() {
        val point = location?.toPoint()
        followingCamera = CameraOptions.Builder().center(point).zoom(followingZoom ?: 16.35)
            .bearing(location?.bearing).pitch(45.0).padding(followingPadding).build()
        val framed = remainingPoints + listOfNotNull(point)
        overviewCamera = if (framed.isEmpty()) CameraOptions.Builder().padding(overviewPadding).build()
        else mapboxMap.cameraForCoordinates(framed, overviewPadding, 0.0, 0.0)
        observers.forEach { it.viewportDataSourceUpdated() }
    }
}
