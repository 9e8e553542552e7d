// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.tripdata.maneuver.model.
package com.mapbox.navigation.tripdata.maneuver.model

/** A turn ahead: its banner text and the distance left to it in metres. */
class Maneuver(val primaryText: String, val distanceRemaining: Double)

class ManeuverError(val errorMessage: String)
