// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.base.route.
package com.mapbox.navigation.base.route

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions

/** A route of a directions response; id is unique per response and route index. */
class NavigationRoute(val directionsRoute: DirectionsRoute, val id: String)

class RouterFailure(val message: String, val throwable: Throwable?)

interface NavigationRouterCallback {
    fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: String)
    fun onFailure(reasons: List<RouterFailure>, routeOptions: RouteOptions)
    fun onCanceled(routeOptions: RouteOptions, routerOrigin: String)
}
