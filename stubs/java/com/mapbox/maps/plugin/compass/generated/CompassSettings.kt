// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.compass.generated.
package com.mapbox.maps.plugin.compass.generated

class CompassSettings private constructor(val enabled: Boolean) {
    class Builder(private var on: Boolean = true) {
        fun setEnabled(enabled: Boolean) = apply { on = enabled }
        fun build() = CompassSettings(on)
    }
}
