// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.scalebar.generated.
package com.mapbox.maps.plugin.scalebar.generated

class ScaleBarSettings private constructor(val enabled: Boolean) {
    class Builder(private var on: Boolean = true) {
        fun setEnabled(enabled: Boolean) = apply { on = enabled }
        fun build() = ScaleBarSettings(on)
    }
}
