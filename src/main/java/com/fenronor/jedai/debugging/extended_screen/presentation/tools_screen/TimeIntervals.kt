/*
 * Pairs each label with its length in seconds; for example, ONE_DAY is 1440 * 60 = 86400.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

enum class TimeIntervals(val intervalName: String, val interval: Int) {
    FIVE_MIN("5 min", 5 * 60),
    ONE_HOUR("1 hour", 60 * 60),
    SIX_HOURS("6 hours", 360 * 60),
    ONE_DAY("1 day", 1440 * 60),
    TWO_DAYS("2 days", 2880 * 60)
}
