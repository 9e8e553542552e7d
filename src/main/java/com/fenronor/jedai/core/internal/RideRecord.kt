package com.fenronor.jedai.core.internal

/** Rides of one activity on one day, with the period, time frame and day they belong to. */
class RideRecord(
    private val periodCode: Int,
    private val activityCode: Int,
    private val timeFrame: Int,
    private val days: Int,
    private val activity: String,
    private val events: Int,
    private val distance: Int,
    private val duration: Int,
) {
    constructor(periodCode: Int, activityCode: Int, timeFrame: Int, days: Int, entry: ActivityEntry) :
        this(periodCode, activityCode, timeFrame, days, entry.activity, entry.events, entry.distance, entry.duration)

    fun periodCode(): Int = periodCode
    fun activityCode(): Int = activityCode
    fun timeFrame(): Int = timeFrame
    fun days(): Int = days
    fun activity(): String = activity
    fun events(): Int = events
    fun distance(): Int = distance
    fun duration(): Int = duration
}
