// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.components.maneuver.view:
// shows the next maneuver's text and distance.
package com.mapbox.navigation.ui.components.maneuver.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.base.formatter.DistanceFormatterOptions
import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter
import com.mapbox.navigation.tripdata.maneuver.model.Maneuver
import com.mapbox.navigation.tripdata.maneuver.model.ManeuverError

class MapboxManeuverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val distance = TextView(context)
    private val primary = TextView(context)
    private val formatter = MapboxDistanceFormatter(DistanceFormatterOptions.Builder(context).build())

    init {
        orientation = VERTICAL
        addView(distance)
        addView(primary)
    }

    fun renderManeuvers(maneuvers: Expected<ManeuverError, List<Maneuver>>) {
        val next = maneuvers.value?.firstOrNull()
        distance.text = next?.let { formatter.formatDistance(it.distanceRemaining) } ?: ""
        primary.text = next?.primaryText ?: ""
    }
}
