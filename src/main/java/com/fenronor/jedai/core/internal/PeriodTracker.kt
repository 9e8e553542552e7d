package com.fenronor.jedai.core.internal

/** Collects which periods (with their activity) and which time frames occur in the rows of one stats query. */
class PeriodTracker {
    private val periods = HashSet<Int>()
    private val timeFrames = HashSet<Int>()

    fun record(periodCode: Int, activityCode: Int, timeFrame: Int) {
        periods.add(PeriodKey.of(periodCode, activityCode).value)
        timeFrames.add(timeFrame)
    }

    fun isPeriodTracked(periodCode: Int, activityCode: Int): Boolean =
        periods.contains(PeriodKey.of(periodCode, activityCode).value)

    fun isTimeFrameTracked(timeFrame: Int): Boolean = timeFrames.contains(timeFrame)

    fun periodCount(): Int = periods.size

    fun timeFrameCount(): Int = timeFrames.size
}
