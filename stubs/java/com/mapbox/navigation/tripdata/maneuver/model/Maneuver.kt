// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.tripdata.maneuver.model.
package com.mapbox.navigation.tripdata.maneuver.model

import com.mapbox.geojson.Point

/** A turn ahead: its banner text and the distance left to it in metres. */
class Maneuver(val primaryText: String, val type: String?, val modifier: String?, val distanceRemaining: Double, val maneuverPoint: Point)

class ManeuverError(val errorMessage: String, val throwable: Throwable? = null)
