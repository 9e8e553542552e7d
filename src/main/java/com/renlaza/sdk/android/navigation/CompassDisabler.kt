/*
 * A function object that turns the compass off by calling setEnabled(false) on the given compass
 * settings builder.
 */
package com.renlaza.sdk.android.navigation

import com.mapbox.maps.plugin.compass.generated.CompassSettings

internal object CompassDisabler : (CompassSettings.Builder) -> Unit {

    override fun invoke(builder: CompassSettings.Builder) {
        builder.setEnabled(false)
    }

}
