// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.layers: adding and
// finding layers of a style.
@file:JvmName("LayerUtils")

package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

fun Style.addLayer(layer: Layer) = addStyleLayer(layer, null, null)

fun Style.addLayerAbove(layer: Layer, above: String?) = addStyleLayer(layer, above, null)

fun Style.addLayerBelow(layer: Layer, below: String?) = addStyleLayer(layer, null, below)

fun Style.getLayer(layerId: String): Layer? = getStyleLayer(layerId)
