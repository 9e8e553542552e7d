// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.core.formatter.
package com.mapbox.navigation.core.formatter

import android.text.SpannableString
import com.mapbox.navigation.base.formatter.DistanceFormatterOptions
import java.util.Locale
import kotlin.math.roundToInt

/** Rounded like a navigation banner: 50 m / 50 ft steps when near, one decimal below 10 km / mi. */
class MapboxDistanceFormatter(val options: DistanceFormatterOptions) {
    fun formatDistance(distance: Double): SpannableString {
        val locale = options.locale
        val text = if (options.imperial) {
            val miles = distance / 1609.344
            val feet = distance * 3.28084
            when {
                miles < 0.1 -> "${(feet / 50).roundToInt() * 50} ft"
                miles < 10 -> String.format(locale, "%.1f mi", miles)
                else -> "${miles.roundToInt()} mi"
            }
        } else {
            when {
                distance < 1000 -> "${(distance / 50).roundToInt() * 50} m"
                distance < 10000 -> String.format(locale, "%.1f km", distance / 1000)
                else -> "${(distance / 1000).roundToInt()} km"
            }
        }
        return SpannableString(text)
    }
}
