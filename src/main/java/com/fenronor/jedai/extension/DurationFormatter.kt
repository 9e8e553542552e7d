package com.fenronor.jedai.extension

import java.util.Locale

/** Appends a duration in seconds, expressed in units of [unitSeconds] (3600 for hours), to [prefix]. */
object DurationFormatter {
    @JvmStatic
    fun format(seconds: Long, unitSeconds: Float, prefix: StringBuilder): String =
        prefix.append(String.format(Locale.US, "%.2f", seconds / unitSeconds)).toString()
}
