/*
 * Loads the dark map style only when the device is in night mode; otherwise setup leaves the map's
 * current style untouched.
 */
package com.renlaza.sdk.android.navigation.ui

import android.content.Context
import android.content.res.Configuration
import com.mapbox.maps.MapboxMap
import com.renlaza.sdk.android.navigation.R

internal class ThemeModeResolver {

    private fun isDarkMode(context: Context): Boolean {

        // The mask keeps only the night bits, so both "not night" and "undefined" count as light
        // mode.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }

    fun setup(context: Context, mapboxMap: MapboxMap) {
        if (!isDarkMode(context)) {
            return
        }

        // Dark mode is On
        val darkStyleUrl = context.resources.getString(R.string.mapboxDarkStyle)

        mapboxMap.loadStyleUri(darkStyleUrl)
    }

}
