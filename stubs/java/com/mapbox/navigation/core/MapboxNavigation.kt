// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.core: the trip session.
// Locations come from the device's LocationManager, or from the replayer in a replay session; each
// one is matched to the current route to give the route progress, voice instructions and arrivals.
// Routes are handed in by the caller, or computed on the device: no router or other host is reached.
package com.mapbox.navigation.core

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.api.directions.v5.models.RouteLeg
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.api.directions.v5.models.StepManeuver
import com.mapbox.api.directions.v5.models.VoiceInstructions
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.Location
import com.mapbox.common.location.toCommonLocation
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.trip.model.RouteLegProgress
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.arrival.ArrivalObserver
import com.mapbox.navigation.core.directions.session.RoutesObserver
import com.mapbox.navigation.core.directions.session.RoutesUpdatedResult
import com.mapbox.navigation.core.replay.MapboxReplayer
import com.mapbox.navigation.core.replay.ReplayEventUpdateLocation
import com.mapbox.navigation.core.replay.ReplayEventsObserver
import com.mapbox.navigation.core.trip.session.LocationMatcherResult
import com.mapbox.navigation.core.trip.session.LocationObserver
import com.mapbox.navigation.core.trip.session.RouteProgressObserver
import com.mapbox.navigation.core.trip.session.TripSessionState
import com.mapbox.navigation.core.trip.session.TripSessionStateObserver
import com.mapbox.navigation.core.trip.session.VoiceInstructionsObserver
import com.mapbox.navigation.utils.internal.points
import com.mapbox.navigation.utils.internal.precision
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicLong

class MapboxNavigation(val navigationOptions: NavigationOptions) {
    val mapboxReplayer = MapboxReplayer()
    private val main = Handler(Looper.getMainLooper())
    private val requestIds = AtomicLong()
    private val locationObservers = CopyOnWriteArraySet<LocationObserver>()
    private val progressObservers = CopyOnWriteArraySet<RouteProgressObserver>()
    private val routesObservers = CopyOnWriteArraySet<RoutesObserver>()
    private val arrivalObservers = CopyOnWriteArraySet<ArrivalObserver>()
    private val voiceObservers = CopyOnWriteArraySet<VoiceInstructionsObserver>()
    private val stateObservers = CopyOnWriteArraySet<TripSessionStateObserver>()
    private var state = TripSessionState.STOPPED
    private var routes: List<NavigationRoute> = emptyList()
    private var legIndex = 0
    private var arrived = false
    private val announced = HashSet<String>()
    private var lastFixTime = 0L
    /** Device fixes closer together than the request's minimum interval are dropped. */
    private val deviceListener = android.location.LocationListener {
        if (it.time - lastFixTime !in 0 until navigationOptions.locationOptions.request.interval.minimumInterval) {
            lastFixTime = it.time
            onRawLocation(it.toCommonLocation())
        }
    }
    /** Replayed locations are stamped when played. */
    private val replayListener = ReplayEventsObserver { events ->
        events.filterIsInstance<ReplayEventUpdateLocation>()
            .forEach { onRawLocation(it.location.copy(timestamp = System.currentTimeMillis())) }
    }

    fun registerLocationObserver(observer: LocationObserver) { locationObservers.add(observer) }
    fun unregisterLocationObserver(observer: LocationObserver) { locationObservers.remove(observer) }
    fun registerRouteProgressObserver(observer: RouteProgressObserver) { progressObservers.add(observer) }
    fun unregisterRouteProgressObserver(observer: RouteProgressObserver) { progressObservers.remove(observer) }
    fun registerArrivalObserver(observer: ArrivalObserver) { arrivalObservers.add(observer) }
    fun unregisterArrivalObserver(observer: ArrivalObserver) { arrivalObservers.remove(observer) }
    fun registerVoiceInstructionsObserver(observer: VoiceInstructionsObserver) { voiceObservers.add(observer) }
    fun unregisterVoiceInstructionsObserver(observer: VoiceInstructionsObserver) { voiceObservers.remove(observer) }

    /** Gets the current routes at once when there are any. */
    fun registerRoutesObserver(observer: RoutesObserver) {
        routesObservers.add(observer)
        if (routes.isNotEmpty()) observer.onRoutesChanged(RoutesUpdatedResult(routes))
    }

    fun unregisterRoutesObserver(observer: RoutesObserver) { routesObservers.remove(observer) }

    fun registerTripSessionStateObserver(observer: TripSessionStateObserver) { stateObservers.add(observer) }

    fun unregisterTripSessionStateObserver(observer: TripSessionStateObserver) { stateObservers.remove(observer) }

    /** Device locations; without location permission no fix arrives. No foreground service is run. */
    @SuppressLint("MissingPermission")
    @JvmOverloads
    fun startTripSession(withForegroundService: Boolean = true) {
        stopUpdates()
        val manager = navigationOptions.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val request = navigationOptions.locationOptions.request
        val provider = if (request.accuracy == AccuracyLevel.HIGH) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        try {
            manager.getLastKnownLocation(provider)?.let { onRawLocation(it.toCommonLocation()) }
            manager.requestLocationUpdates(provider, request.interval.interval, 0f, deviceListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            Log.w(TAG, "No location permission", e)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "No location provider $provider", e)
        }
        setState(TripSessionState.STARTED)
    }

    /** Locations from mapboxReplayer instead of the device. */
    @JvmOverloads
    fun startReplayTripSession(withForegroundService: Boolean = true) {
        stopUpdates()
        mapboxReplayer.registerObserver(replayListener)
        setState(TripSessionState.STARTED)
    }

    fun stopTripSession() {
        stopUpdates()
        setState(TripSessionState.STOPPED)
    }

    /** The road level under the user; there is no road graph here to tell it. */
    fun getZLevel(): Int? = null

    fun setNavigationRoutes(routes: List<NavigationRoute>) {
        this.routes = routes
        legIndex = 0
        arrived = false
        announced.clear()
        val result = RoutesUpdatedResult(routes)
        routesObservers.forEach { it.onRoutesChanged(result) }
    }

    /**
     * Answers on the main thread with one plain route computed here: straight legs between the
     * options' coordinates. The id is the request's number.
     */
    fun requestRoutes(routeOptions: RouteOptions, callback: NavigationRouterCallback): Long {
        val id = requestIds.incrementAndGet()
        main.post {
            if (routeOptions.coordinates().size < 2) {
                callback.onFailure(listOf(RouterFailure("At least two coordinates are needed", null)), routeOptions)
            } else {
                callback.onRoutesReady(listOf(NavigationRoute(straightRoute(routeOptions), "${UUID.randomUUID()}#0")), "offline")
            }
        }
        return id
    }

    @JvmName("onDestroy\$libnavigation_core_release")
    fun onDestroy() {
        stopTripSession()
        mapboxReplayer.finish()
        listOf(locationObservers, progressObservers, routesObservers, arrivalObservers, voiceObservers, stateObservers)
            .forEach { it.clear() }
    }

    private fun stopUpdates() {
        val manager = navigationOptions.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager.removeUpdates(deviceListener)
        mapboxReplayer.unregisterObserver(replayListener)
    }

    private fun setState(newState: TripSessionState) {
        if (state == newState) return
        state = newState
        stateObservers.forEach { it.onSessionStateChanged(newState) }
    }

    /**
     * One leg per pair of coordinates, driven at URBAN_SPEED: a depart step along the straight line
     * and an arrive step at its end. The depart step announces the heading and, near the end, the
     * destination (in English).
     */
    private fun straightRoute(o: RouteOptions): DirectionsRoute {
        val precision = if (o.geometries() == "polyline") 5 else 6
        val legs = o.coordinates().zipWithNext { from, to ->
            val length = TurfMeasurement.distance(from, to, "meters")
            val duration = length / URBAN_SPEED
            val bearing = TurfMeasurement.bearing(from, to)
            val heading = HEADINGS[Math.floorMod(Math.round(bearing / 45).toInt(), 8)]
            val spoken = if (o.voiceUnits() == "imperial") "${Math.round(length / 0.3048)} feet" else "${Math.round(length)} metres"
            val voice = listOf(
                VoiceInstructions.builder().distanceAlongGeometry(length).announcement("Head $heading for $spoken").build(),
                VoiceInstructions.builder().distanceAlongGeometry(minOf(length, DESTINATION_AHEAD))
                    .announcement("Your destination is ahead").build())
            RouteLeg.builder().distance(length).duration(duration).summary("").steps(listOf(
                step(from, to, length, duration, precision, "depart", "Head $heading", bearing, voice),
                step(to, to, 0.0, 0.0, precision, "arrive", "You have arrived at your destination", bearing, emptyList()),
            )).build()
        }
        val distance = legs.sumOf { it.distance() ?: 0.0 }
        val duration = legs.sumOf { it.duration() ?: 0.0 }
        return DirectionsRoute.builder().distance(distance).duration(duration).weight(duration).weightName("duration")
            .geometry(LineString.fromLngLats(o.coordinates()).toPolyline(precision)).legs(legs).routeOptions(o)
            .voiceLanguage("en").build()
    }

    private fun step(from: Point, to: Point, length: Double, duration: Double, precision: Int, type: String,
                     instruction: String, bearing: Double, voice: List<VoiceInstructions>): LegStep =
        LegStep.builder().distance(length).duration(duration).weight(duration).mode("driving").drivingSide("right")
            .geometry(LineString.fromLngLats(listOf(from, to)).toPolyline(precision)).voiceInstructions(voice)
            .maneuver(StepManeuver.builder().rawLocation(doubleArrayOf(from.longitude(), from.latitude()))
                .type(type).instruction(instruction).bearingBefore(bearing).bearingAfter(bearing).build())
            .build()

    private fun onRawLocation(raw: Location) {
        locationObservers.forEach { it.onNewRawLocation(raw) }
        val route = routes.firstOrNull()
        val match = route?.let { match(it, Point.fromLngLat(raw.longitude, raw.latitude)) }
        val enhanced = match?.takeIf { it.offset < SNAP_DISTANCE }?.let {
            Location(it.progress.location.latitude(), it.progress.location.longitude(), raw.timestamp, raw.altitude,
                raw.horizontalAccuracy, it.bearing, raw.speed)
        } ?: raw
        val result = LocationMatcherResult(enhanced, emptyList())
        locationObservers.forEach { it.onNewLocationMatcherResult(result) }
        if (route == null || match == null) return
        var progress = match.progress
        progressObservers.forEach { it.onRouteProgressChanged(progress) }
        announce(progress)
        val leg = progress.currentLegProgress ?: return
        if (leg.distanceRemaining > ARRIVAL_DISTANCE || match.offset > SNAP_DISTANCE) return
        if (progress.remainingWaypoints > 1) {
            arrivalObservers.forEach { it.onWaypointArrival(progress) }
            legIndex++
            progress = match(route, Point.fromLngLat(raw.longitude, raw.latitude))?.progress ?: return
            progress.currentLegProgress?.let { next -> arrivalObservers.forEach { it.onNextRouteLegStart(next) } }
        } else if (!arrived) {
            arrived = true
            arrivalObservers.forEach { it.onFinalDestinationArrival(progress) }
        }
    }

    /** Announces the step's latest instruction whose distance before the step end has been reached. */
    private fun announce(progress: RouteProgress) {
        val leg = progress.currentLegProgress ?: return
        val due = leg.currentStep?.voiceInstructions().orEmpty().withIndex()
            .filter { (it.value.distanceAlongGeometry() ?: 0.0) >= leg.stepDistanceRemaining }
            .filter { announced.add("${leg.legIndex}/${leg.stepIndex}/${it.index}") }
        due.minByOrNull { it.value.distanceAlongGeometry() ?: 0.0 }?.let { latest ->
            voiceObservers.forEach { it.onNewVoiceInstructions(latest.value) }
        }
    }

    private class Match(val progress: RouteProgress, val offset: Double, val bearing: Double)

    /** Projects the point on the current leg's geometry; offset is its distance from it in metres. */
    private fun match(route: NavigationRoute, point: Point): Match? {
        val directionsRoute = route.directionsRoute
        val legs = directionsRoute.legs().orEmpty()
        if (legs.isEmpty()) return null
        legIndex = legIndex.coerceAtMost(legs.lastIndex)
        val leg = legs[legIndex]
        val precision = directionsRoute.precision()
        val legPoints = leg.points(precision)
        if (legPoints.size < 2) return null
        val nearest = TurfMisc.nearestPointOnLine(point, legPoints, "meters")
        val index = nearest.getNumberProperty("index").toInt().coerceAtMost(legPoints.size - 2)
        val traveled = TurfMeasurement.length(legPoints.subList(0, index + 1), "meters") +
            TurfMeasurement.distance(legPoints[index], nearest.geometry() as Point, "meters")
        val legLength = TurfMeasurement.length(legPoints, "meters")
        val legRemaining = (legLength - traveled).coerceAtLeast(0.0)
        val steps = leg.steps().orEmpty()
        var stepStart = 0.0
        var stepIndex = steps.lastIndex.coerceAtLeast(0)
        var stepRemaining = 0.0
        for ((i, step) in steps.withIndex()) {
            val stepLength = TurfMeasurement.length(step.points(precision), "meters")
            if (traveled <= stepStart + stepLength || i == steps.lastIndex) {
                stepIndex = i
                stepRemaining = (stepStart + stepLength - traveled).coerceAtLeast(0.0)
                break
            }
            stepStart += stepLength
        }
        val legDuration = (leg.duration() ?: 0.0) * legRemaining / legLength
        val legProgress = RouteLegProgress(legIndex, leg, legRemaining, legDuration, stepIndex, stepRemaining)
        val later = legs.drop(legIndex + 1)
        val remaining = legRemaining + later.sumOf { it.distance() ?: 0.0 }
        val total = directionsRoute.distance() ?: (legs.take(legIndex).sumOf { it.distance() ?: 0.0 } + legLength + remaining - legRemaining)
        val progress = RouteProgress(route, legProgress, legs.size - legIndex,
            if (total > 0) ((total - remaining) / total).toFloat().coerceIn(0f, 1f) else 1f,
            remaining, nearest.geometry() as Point)
        return Match(progress, nearest.getNumberProperty("dist").toDouble(),
            TurfMeasurement.bearing(legPoints[index], legPoints[index + 1]))
    }

    private companion object {
        const val TAG = "MapboxNavigation"
        const val SNAP_DISTANCE = 30.0
        const val ARRIVAL_DISTANCE = 20.0
        const val DESTINATION_AHEAD = 100.0
        /** Metres a second (30 km/h) for the durations of computed routes. */
        const val URBAN_SPEED = 30 / 3.6
        val HEADINGS = listOf("north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest")
    }
}
