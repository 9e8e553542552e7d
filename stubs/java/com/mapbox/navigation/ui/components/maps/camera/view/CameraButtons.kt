// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.components.maps.camera.view:
// the recenter and route overview buttons, which can show their label for a while.
package com.mapbox.navigation.ui.components.maps.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class ExtendableButton(context: Context, attrs: AttributeSet?, private val icon: String, private val label: String) :
    TextView(context, attrs) {
    private val collapse = Runnable { text = icon }

    init {
        text = icon
        isClickable = true
    }

    /** Shows the label next to the icon for duration ms. */
    fun showTextAndExtend(duration: Long) {
        removeCallbacks(collapse)
        text = "$icon $label"
        postDelayed(collapse, duration)
    }
}

class MapboxRecenterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ExtendableButton(context, attrs, "\u25CE", "Recenter")

class MapboxRouteOverviewButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ExtendableButton(context, attrs, "\u25AD", "Overview")
