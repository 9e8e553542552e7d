// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.base.extensions: route
// options for navigation, on the served 5.8.0 directions models.
package com.mapbox.navigation.base.extensions

import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.common.MapboxOptions
import com.mapbox.geojson.Point

/**
 * Driving with traffic, full polyline6 overview, steps, banner and voice instructions. No request is made
 * with these options (the stand-in MapboxNavigation computes routes itself); base URL, token and uuid are
 * set because the served models require them.
 */
fun RouteOptions.Builder.applyDefaultNavigationOptions(): RouteOptions.Builder = baseUrl("https://api.mapbox.com")
    .user("mapbox")
    .profile("driving-traffic")
    .geometries("polyline6")
    .overview("full")
    .steps(true)
    .continueStraight(true)
    .roundaboutExits(true)
    .annotations("congestion,maxspeed,speed,duration,distance")
    .voiceInstructions(true)
    .bannerInstructions(true)
    .accessToken(MapboxOptions.getAccessToken() ?: "")
    .requestUuid("")

/** The 5.8.0 models name this coordinates. */
fun RouteOptions.Builder.coordinatesList(coordinates: List<Point>): RouteOptions.Builder = coordinates(coordinates)

/** The 5.8.0 models have no layers parameter, so the z-levels cannot be sent with the request. */
fun RouteOptions.Builder.layersList(layers: List<Int?>): RouteOptions.Builder = this
