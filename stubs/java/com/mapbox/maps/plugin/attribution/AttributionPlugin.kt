// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.attribution: the attribution settings of a
// MapView (nothing is drawn).
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings

class AttributionPlugin {
    var settings = AttributionSettings.Builder().build()
        private set

    fun updateSettings(block: AttributionSettings.Builder.() -> Unit) {
        val s = settings
        settings = AttributionSettings.Builder(s.marginLeft, s.marginTop, s.marginRight, s.marginBottom).apply(block).build()
    }
}

val MapView.attribution: AttributionPlugin
    get() = getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID")!!
