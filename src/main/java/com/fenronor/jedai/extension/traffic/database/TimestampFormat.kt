/*
 * Formats epoch milliseconds as a date-time string in the default time zone.
 */
package com.fenronor.jedai.extension.traffic.database

import java.text.SimpleDateFormat

internal fun formatTimestamp(timestamp: Long): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return formatter.format(timestamp)
}
