/*
 * Immutable value carrying one name's daily totals, keyed by year, month and day, with duration,
 * count and local and plain last-stop timestamps.
 */
package com.fenronor.jedai.core.internal

internal data class PostRequest(
    val year: Int,
    val month: Int,
    val day: Int,
    val name: String,
    val duration: Int,
    val count: Int,
    val lastStopTimestampLocal: Long,
    val lastStopTimestamp: Long
) {

    override fun toString(): String =
        "AggregationDailyAppEvent(year=$year, month=$month, day=$day, name=$name, duration=$duration, " +
                "count=$count, lastStopTimestampLocal=$lastStopTimestampLocal, lastStopTimestamp=$lastStopTimestamp)"
}
