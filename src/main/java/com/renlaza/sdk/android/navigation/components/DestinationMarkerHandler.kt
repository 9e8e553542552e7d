package com.renlaza.sdk.android.navigation.components

import android.content.Context
import android.graphics.BitmapFactory
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.renlaza.sdk.android.navigation.R

/**
 * Marks the navigation destination on the map with a pin standing on the point.
 */
internal class DestinationMarkerHandler(mapView: MapView, private val context: Context, private val destination: Point) {
    private val markerManager = mapView.annotations.createPointAnnotationManager(AnnotationConfig(layerId = LAYER_ID))
    private var marker: PointAnnotation? = null

    /** A second call replaces the marker. */
    fun addMarker() {
        marker?.let(markerManager::delete)
        marker = markerManager.create(
            PointAnnotationOptions()
                .withPoint(destination)
                .withIconImage(BitmapFactory.decodeResource(context.resources, R.drawable.pin))
                .withIconAnchor(IconAnchor.BOTTOM)
        )
    }

    private companion object {
        const val LAYER_ID = "renlaza-destination-marker"
    }
}
