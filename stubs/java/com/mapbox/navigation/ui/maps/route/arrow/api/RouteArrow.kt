// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.maps.route.arrow.api:
// the arrow over the upcoming maneuver, drawn as a line layer of the style.
package com.mapbox.navigation.ui.maps.route.arrow.api

import android.graphics.Color
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.ui.maps.route.arrow.model.InvalidPointError
import com.mapbox.navigation.ui.maps.route.arrow.model.RouteArrowOptions
import com.mapbox.navigation.ui.maps.route.arrow.model.UpdateManeuverArrowValue
import com.mapbox.navigation.utils.internal.points
import com.mapbox.navigation.utils.internal.precision
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc

class MapboxRouteArrowApi {
    /** The last 30 m of the current step and the first 20 m of the next one. */
    fun addUpcomingManeuverArrow(routeProgress: RouteProgress): Expected<InvalidPointError, UpdateManeuverArrowValue> {
        val leg = routeProgress.currentLegProgress
        val step = leg?.currentStep
        val next = leg?.upcomingStep
        val precision = routeProgress.route.precision()
        val before = step?.points(precision).orEmpty()
        val after = next?.points(precision).orEmpty()
        val beforeLength = TurfMeasurement.length(before, "meters")
        val afterLength = TurfMeasurement.length(after, "meters") // 0 for an arrival: nothing to point at
        if (before.size < 2 || after.size < 2 || beforeLength <= 0 || afterLength <= 0) {
            return Expected.failure(InvalidPointError("No maneuver ahead"))
        }
        val shaft = TurfMisc.lineSliceAlong(LineString.fromLngLats(before), maxOf(0.0, beforeLength - 30), beforeLength, "meters")
        val head = TurfMisc.lineSliceAlong(LineString.fromLngLats(after), 0.0,
            minOf(20.0, afterLength), "meters")
        return Expected.success(UpdateManeuverArrowValue(shaft.coordinates() + head.coordinates().drop(1)))
    }
}

class MapboxRouteArrowView(private val options: RouteArrowOptions) {
    fun renderManeuverUpdate(style: Style, update: Expected<InvalidPointError, UpdateManeuverArrowValue>) {
        val value = update.value ?: return
        val data = FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(value.arrowPoints)))
        (style.getStyleSource(SOURCE) as? GeoJsonSource)?.featureCollection(data)
            ?: style.addStyleSource(GeoJsonSource.Builder(SOURCE).featureCollection(data).build())
        if (!style.styleLayerExists(LAYER)) {
            style.addStyleLayer(LineLayer(LAYER, SOURCE).lineColor(Color.WHITE).lineWidth(7.0)
                .lineCap(LineCap.ROUND).lineJoin(LineJoin.ROUND), options.aboveLayerId?.takeIf(style::styleLayerExists), null)
        }
    }

    private companion object {
        const val SOURCE = "mapbox-navigation-arrow-shaft-source"
        const val LAYER = "mapbox-navigation-arrow-shaft-layer"
    }
}
