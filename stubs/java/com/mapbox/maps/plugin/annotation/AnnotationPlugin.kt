// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.annotation: the annotation
// managers of a MapView.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

/** Ids of the layer and source that draw a manager's annotations; null ones are generated. */
data class AnnotationConfig(
    val belowLayerId: String? = null,
    val layerId: String? = null,
    val sourceId: String? = null,
)

class AnnotationPlugin(val mapView: MapView)

val MapView.annotations: AnnotationPlugin
    get() = getPlugin("MAPBOX_ANNOTATION_PLUGIN_ID")!!
