// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.compass: the compass
// settings of a MapView (no compass is drawn).
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.generated.CompassSettings

class CompassPlugin {
    var settings = CompassSettings.Builder().build()
        private set
    var visibility = true

    fun updateSettings(block: CompassSettings.Builder.() -> Unit) {
        settings = CompassSettings.Builder(settings.enabled).apply(block).build()
    }
}

val MapView.compass: CompassPlugin
    get() = getPlugin("MAPBOX_COMPASS_PLUGIN_ID")!!
