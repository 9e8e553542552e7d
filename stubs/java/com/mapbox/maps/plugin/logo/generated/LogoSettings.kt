// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.logo.generated: margins in px.
package com.mapbox.maps.plugin.logo.generated

class LogoSettings private constructor(val marginLeft: Float, val marginTop: Float, val marginRight: Float, val marginBottom: Float) {
    class Builder(private var left: Float = 0f, private var top: Float = 0f, private var right: Float = 0f, private var bottom: Float = 0f) {
        fun setMarginLeft(margin: Float) = apply { left = margin }
        fun setMarginTop(margin: Float) = apply { top = margin }
        fun setMarginRight(margin: Float) = apply { right = margin }
        fun setMarginBottom(margin: Float) = apply { bottom = margin }
        fun build() = LogoSettings(left, top, right, bottom)
    }
}
