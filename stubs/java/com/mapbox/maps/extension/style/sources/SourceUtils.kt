// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.sources: adding and
// finding sources of a style.
@file:JvmName("SourceUtils")

package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

fun Style.addSource(source: Source) = addStyleSource(source)

fun Style.getSource(sourceId: String): Source? = getStyleSource(sourceId)
