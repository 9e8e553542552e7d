/*
 * An ArrivalObserver whose three callbacks have empty bodies. Registering it leaves waypoint
 * arrivals, leg starts and final destination arrival without any effect.
 */
package com.renlaza.sdk.android.navigation

import com.mapbox.navigation.base.trip.model.RouteLegProgress
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.arrival.ArrivalObserver

class NoOpArrivalObserver : ArrivalObserver {
    override fun onWaypointArrival(routeProgress: RouteProgress) { }
    override fun onNextRouteLegStart(routeLegProgress: RouteLegProgress) { }
    override fun onFinalDestinationArrival(routeProgress: RouteProgress) { }
}
