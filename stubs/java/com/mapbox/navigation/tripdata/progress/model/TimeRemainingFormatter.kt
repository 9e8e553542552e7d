// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.tripdata.progress.model.
package com.mapbox.navigation.tripdata.progress.model

import android.content.Context
import android.text.SpannableString
import java.util.Locale
import kotlin.math.ceil

/** Seconds as "1 hr 5 min" or "5 min", rounded up to whole minutes. */
class TimeRemainingFormatter(val context: Context, val locale: Locale? = null) {
    fun format(update: Double): SpannableString {
        val minutes = ceil(update / 60).toLong()
        val hours = minutes / 60
        return SpannableString(if (hours > 0) "$hours hr ${minutes % 60} min" else "$minutes min")
    }
}
