// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.maps.route.line.api:
// the route lines, drawn as line layers of the style. The lines are built synchronously, so cancel
// has no pending work to stop.
package com.mapbox.navigation.ui.maps.route.line.api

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
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineApiOptions
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineViewOptions
import com.mapbox.navigation.ui.maps.route.line.model.RouteLineError
import com.mapbox.navigation.ui.maps.route.line.model.RouteSetValue
import com.mapbox.navigation.utils.internal.points

class MapboxRouteLineApi(val options: MapboxRouteLineApiOptions) {
    /** The first route is the primary one. */
    fun setNavigationRoutes(newRoutes: List<NavigationRoute>, consumer: MapboxNavigationConsumer<Expected<RouteLineError, RouteSetValue>>) {
        val lines = newRoutes.map { Feature.fromGeometry(LineString.fromLngLats(it.directionsRoute.points()), null, it.id) }
        consumer.accept(Expected.success(RouteSetValue(FeatureCollection.fromFeatures(lines.take(1)),
            FeatureCollection.fromFeatures(lines.drop(1)))))
    }

    fun cancel() {}
}

class MapboxRouteLineView(val options: MapboxRouteLineViewOptions) {
    fun renderRouteDrawData(style: Style, routeDrawData: Expected<RouteLineError, RouteSetValue>) {
        val value = routeDrawData.value ?: return
        draw(style, "mapbox-navigation-alt-route", value.alternativeRouteSource, Color.GRAY)
        draw(style, "mapbox-navigation-route", value.primaryRouteSource, Color.rgb(0x56, 0xA8, 0xFB))
    }

    fun cancel() {}

    /** Both lines go below routeLineBelowLayerId when the style has it, the primary above the alternatives. */
    private fun draw(style: Style, id: String, data: FeatureCollection, color: Int) {
        (style.getStyleSource("$id-source") as? GeoJsonSource)?.featureCollection(data)
            ?: style.addStyleSource(GeoJsonSource.Builder("$id-source").featureCollection(data).build())
        if (!style.styleLayerExists("$id-layer")) {
            style.addStyleLayer(LineLayer("$id-layer", "$id-source").lineColor(color).lineWidth(6.0)
                .lineCap(LineCap.ROUND).lineJoin(LineJoin.ROUND), null,
                options.routeLineBelowLayerId?.takeIf(style::styleLayerExists))
        }
    }
}
