// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.layers.properties.generated:
// the layer property values the code uses.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class LineCap(val value: String) { ROUND("round") }

enum class LineJoin(val value: String) { ROUND("round") }

enum class IconAnchor(val value: String) { BOTTOM("bottom") }

enum class TextAnchor(val value: String) { TOP("top"), BOTTOM("bottom") }
