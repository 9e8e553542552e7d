// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.base.formatter.
package com.mapbox.navigation.base.formatter

import android.content.Context
import java.util.Locale

/** Imperial units for the countries that use miles (US, GB, LR, MM), metric elsewhere. */
class DistanceFormatterOptions private constructor(val locale: Locale) {
    val imperial: Boolean get() = locale.country in setOf("US", "GB", "LR", "MM")

    class Builder(context: Context) {
        private var locale: Locale = Locale.getDefault()
        fun locale(locale: Locale) = apply { this.locale = locale }
        fun build() = DistanceFormatterOptions(locale)
    }
}
