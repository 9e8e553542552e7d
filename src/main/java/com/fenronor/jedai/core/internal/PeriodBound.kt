package com.fenronor.jedai.core.internal

/** One end of a stats query range (a time value as stored in the stats tables). */
class PeriodBound(private val value: Long) {
    fun value(): Long = value

    companion object {
        /** Grouping key of one period, activity and day. */
        @JvmStatic
        fun keyOf(periodCode: Int, activityCode: Int, days: Int): Int = 31 * (31 * periodCode + activityCode) + days
    }
}
