// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.maps.route.line.model.
package com.mapbox.navigation.ui.maps.route.line.model

import android.content.Context
import com.mapbox.geojson.FeatureCollection

class MapboxRouteLineApiOptions private constructor() {
    class Builder {
        fun build() = MapboxRouteLineApiOptions()
    }
}

class MapboxRouteLineViewOptions private constructor(val routeLineBelowLayerId: String?) {
    class Builder(context: Context) {
        private var belowLayerId: String? = null
        fun routeLineBelowLayerId(layerId: String) = apply { belowLayerId = layerId }
        fun build() = MapboxRouteLineViewOptions(belowLayerId)
    }
}

class RouteLineError(val errorMessage: String)

/** The lines of the primary route and of the alternatives. */
class RouteSetValue(val primaryRouteSource: FeatureCollection, val alternativeRouteSource: FeatureCollection)
