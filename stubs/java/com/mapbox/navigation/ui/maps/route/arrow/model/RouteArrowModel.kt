// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.maps.route.arrow.model.
package com.mapbox.navigation.ui.maps.route.arrow.model

import android.content.Context
import com.mapbox.geojson.Point

class RouteArrowOptions private constructor(val aboveLayerId: String?) {
    class Builder(context: Context) {
        private var aboveLayerId: String? = null
        fun withAboveLayerId(layerId: String) = apply { aboveLayerId = layerId }
        fun build() = RouteArrowOptions(aboveLayerId)
    }
}

/** The arrow line through the upcoming maneuver point. */
class UpdateManeuverArrowValue(val arrowPoints: List<Point>)

class InvalidPointError(val errorMessage: String)
