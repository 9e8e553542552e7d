// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.scalebar: the scale bar
// settings of a MapView (no scale bar is drawn).
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

class ScaleBarPlugin {
    var settings = ScaleBarSettings.Builder().build()
        private set

    fun updateSettings(block: ScaleBarSettings.Builder.() -> Unit) {
        settings = ScaleBarSettings.Builder(settings.enabled).apply(block).build()
    }
}

val MapView.scalebar: ScaleBarPlugin
    get() = getPlugin("MAPBOX_SCALEBAR_PLUGIN_ID")!!
