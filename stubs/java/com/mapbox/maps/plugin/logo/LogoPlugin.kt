// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.logo: the logo settings of a
// MapView (nothing is drawn).
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.logo.generated.LogoSettings

class LogoPlugin {
    var settings = LogoSettings.Builder().build()
        private set

    fun updateSettings(block: LogoSettings.Builder.() -> Unit) {
        val s = settings
        settings = LogoSettings.Builder(s.marginLeft, s.marginTop, s.marginRight, s.marginBottom).apply(block).build()
    }
}

val MapView.logo: LogoPlugin
    get() = getPlugin("MAPBOX_LOGO_PLUGIN_ID")!!
