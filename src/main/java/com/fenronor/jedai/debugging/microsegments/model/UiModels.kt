/*
 * Builds display strings for Stats: text picks a format from the stat's name. Distances are
 * divided by 1000 and get a Km suffix, and average speed gets Km/h. Durations in seconds are split
 * into days, hours, minutes and seconds. Every other name falls back to value(), which formats by
 * the stat's declared data type.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.Stats

val Stats.text: String
    get() = when (name) {
        Stats.Type.DRIVING_DISTANCE.value -> {
            val value = decimalValue
            if (value == null) "unavailable" else "${value.div(1000)} Km"
        }
        Stats.Type.COMMUTE_DISTANCE.value, Stats.Type.RIDE_DISTANCE.value, Stats.Type.RIDE_TYPICAL_DISTANCE.value -> {
            val value = integerValue
            if (value == null) "unavailable" else "${(value / 1000).toInt()} Km"
        }
        Stats.Type.DRIVING_AVG_SPEED.value -> "${value()} Km/h"
        Stats.Type.DRIVING_TIME.value,
        Stats.Type.BRAND_VISIT_DURATION.value,
        Stats.Type.BRAND_VISIT_TYPICAL_DURATION.value,
        Stats.Type.POI_VISIT_DURATION.value,
        Stats.Type.POI_VISIT_TYPICAL_DURATION.value,
        Stats.Type.PHYSICAL_ACTIVITY_DURATION.value,
        Stats.Type.PHYSICAL_EXERCISE_DURATION.value,
        Stats.Type.PHYSICAL_EXERCISE_TYPICAL_DURATION.value,
        Stats.Type.RIDE_DURATION.value,
        Stats.Type.APP_SESSION_DURATION.value,
        Stats.Type.APP_SESSION_TYPICAL_DURATION.value,
        Stats.Type.RIDE_TYPICAL_DURATION.value -> {
            // A missing duration counts as 0. For 90061 seconds the parts are 1 day, 1 hour, 1
            // minute and 1 second, which gives "1d 1h 1m 1s". For 61 seconds the blank day and
            // hour parts leave leading spaces before "1m 1s".
            val value = integerValue ?: 0
            val seconds = value % 60
            val minutes = (value / 60) % 60
            val hours = (value / 3600) % 24
            val days = value / 86400

            // Empty for zero units so only the present parts are shown
            fun text(i: Int, s: String): String = if (i > 0) "$i$s" else ""

            "${text(days,"d")} ${text(hours,"h")} ${text(minutes,"m")} ${seconds}s"
        }
        else -> value()
    }

fun Stats.value(): String = when(metricType) {
    DataType.STRING -> "$stringValue"
    DataType.DECIMAL -> "%.02f".format(decimalValue)
    DataType.INTEGER -> "$integerValue"
}
