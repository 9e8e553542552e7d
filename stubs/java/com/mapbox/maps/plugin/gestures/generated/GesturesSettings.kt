// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.gestures.generated.
package com.mapbox.maps.plugin.gestures.generated

class GesturesSettings private constructor(val rotateEnabled: Boolean) {
    class Builder(private var rotate: Boolean = true) {
        fun setRotateEnabled(rotateEnabled: Boolean) = apply { rotate = rotateEnabled }
        fun build() = GesturesSettings(rotate)
    }
}
