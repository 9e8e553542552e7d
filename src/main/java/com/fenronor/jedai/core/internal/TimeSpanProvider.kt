package com.fenronor.jedai.core.internal

/** Turns a moment into the calendar spans the stats time ranges stand for (periods are months, units are years). */
interface TimeSpanProvider {
    /** From the session start to [time]. */
    fun sinceSession(time: Long): TimeSpan
    /** The day of [time]. */
    fun dayOf(time: Long): TimeSpan
    /** The month [days] (a Calendar month; -1 for the month of [time]). */
    fun spanOf(days: Int, time: Long): TimeSpan
    /** The year before the one of [time]. */
    fun spanOf(time: Long): TimeSpan
    /** The week [weeksAgo] weeks before the week of [time]. */
    fun weeksAgoSpan(weeksAgo: Int, time: Long): TimeSpan
    /** The week of [time]. */
    fun weekOf(time: Long): TimeSpan
    /** The [offset] weeks before the week of [time]. */
    fun weekRangeAgo(offset: Int, time: Long): TimeSpan
    /** The day [daysAgo] days before [time]. */
    fun daysAgoDay(daysAgo: Int, time: Long): TimeSpan
    /** The month [daysAgo] months before [time]. */
    fun daysRangeAgo(daysAgo: Int, time: Long): TimeSpan
    /** The [daysAgo] days before the day of [time]. */
    fun daysAgoToDayBegin(daysAgo: Int, time: Long): TimeSpan
    /** The [daysAgo] months before the month of [time]. */
    fun daysAgoEnding(daysAgo: Int, time: Long): TimeSpan
    /** The year of [time]. */
    fun unitSpan(time: Long): TimeSpan
}
