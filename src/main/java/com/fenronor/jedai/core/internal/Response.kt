package com.fenronor.jedai.core.internal

data class Response(
    val year: Int,
    val month: Int,
    val day: Int,
    val activityType: String,
    val count: Int
) {

    // Reports the event name rather than the class name.
    override fun toString(): String =
        "AggregationDailyJemaEvent(year=$year, month=$month, day=$day, activityType=$activityType, count=$count)"

}
