// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.utils.internal: location
// and route geometry helpers.
package com.mapbox.navigation.utils.internal

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.api.directions.v5.models.RouteLeg
import com.mapbox.common.location.Location
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point

fun Location.toPoint(): Point = Point.fromLngLat(longitude, latitude)

/** Polyline precision of the route's geometries: 5 for "polyline", else 6. */
fun DirectionsRoute.precision(): Int = if (routeOptions()?.geometries() == "polyline") 5 else 6

fun DirectionsRoute.points(): List<Point> =
    geometry()?.let { LineString.fromPolyline(it, precision()).coordinates() } ?: emptyList()

fun LegStep.points(precision: Int): List<Point> =
    geometry()?.let { LineString.fromPolyline(it, precision).coordinates() } ?: emptyList()

/** The steps' points joined, without repeating the point two steps share. */
fun RouteLeg.points(precision: Int): List<Point> = (steps() ?: emptyList()).flatMap { it.points(precision) }
    .fold(mutableListOf()) { all, p -> if (all.lastOrNull() != p) all.add(p); all }
