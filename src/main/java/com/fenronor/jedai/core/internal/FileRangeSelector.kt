/*
 * Turns a TimeRange choice into a TimeSpan by sending each enum entry to the provider, directly or
 * through small private helpers, with a day, week or month count or a Calendar month constant plus
 * the caller's current time. Several entries share one helper, so changing a helper changes every
 * range routed through it. The companion's decoder builds the exception message for unmatched
 * ranges, holding a shared lock while it rewrites a char buffer.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import com.fenronor.jedai.common.stats.TimeRange
import java.util.Calendar

/** Maps each [TimeRange] to the matching [TimeSpanProvider] span. */
class FileRangeSelector(private val resolver: TimeSpanProvider) {

    /**
     * A range with no branch below does not yield null; it throws NullPointerException, so callers
     * must catch that exception type.
     */
    @Throws(NullPointerException::class)
    fun forRange(range: TimeRange, now: Long): TimeSpan = when (range) {
        TimeRange.TODAY -> today(now)
        // YESTERDAY goes through lastDays(1), that is daysAgoToDayBegin(1, now), while
        // DAY_1_DAY_AGO uses daysAgoDay(1, now); the two can differ.
        TimeRange.YESTERDAY -> yesterday(now)
        TimeRange.DAY_1_DAY_AGO -> daysAgo(1, now)
        TimeRange.DAY_2_DAYS_AGO -> daysAgo(2, now)
        TimeRange.DAY_3_DAYS_AGO -> daysAgo(3, now)
        TimeRange.DAY_4_DAYS_AGO -> daysAgo(4, now)
        TimeRange.DAY_5_DAYS_AGO -> daysAgo(5, now)
        TimeRange.DAY_6_DAYS_AGO -> daysAgo(6, now)
        TimeRange.DAY_7_DAYS_AGO -> daysAgo(7, now)
        TimeRange.LAST_3_DAYS -> lastDays(3, now)
        TimeRange.LAST_7_DAYS -> lastDays(7, now)
        TimeRange.LAST_30_DAYS -> lastDays(30, now)

        TimeRange.THIS_WEEK -> thisWeek(now)
        TimeRange.LAST_WEEK -> lastWeeks(1, now)
        TimeRange.LAST_2_WEEKS -> lastWeeks(2, now)
        TimeRange.LAST_3_WEEKS -> lastWeeks(3, now)
        TimeRange.LAST_4_WEEKS -> lastWeeks(4, now)
        TimeRange.LAST_14_WEEKS -> lastWeeks(14, now)
        TimeRange.WEEK_1_WEEK_AGO -> weeksAgo(1, now)
        TimeRange.WEEK_2_WEEKS_AGO -> weeksAgo(2, now)
        TimeRange.WEEK_3_WEEKS_AGO -> weeksAgo(3, now)
        TimeRange.WEEK_4_WEEKS_AGO -> weeksAgo(4, now)
        TimeRange.WEEK_5_WEEKS_AGO -> weeksAgo(5, now)
        TimeRange.WEEK_6_WEEKS_AGO -> weeksAgo(6, now)

        TimeRange.THIS_MONTH -> thisMonth(now)
        TimeRange.LAST_MONTH -> lastMonths(1, now)
        TimeRange.LAST_3_MONTHS -> lastMonths(3, now)
        TimeRange.LAST_6_MONTHS -> lastMonths(6, now)
        TimeRange.MONTH_1_MONTH_AGO -> monthsAgo(1, now)
        TimeRange.MONTH_2_MONTHS_AGO -> monthsAgo(2, now)
        TimeRange.MONTH_3_MONTHS_AGO -> monthsAgo(3, now)
        TimeRange.MONTH_4_MONTHS_AGO -> monthsAgo(4, now)
        TimeRange.MONTH_5_MONTHS_AGO -> monthsAgo(5, now)
        TimeRange.MONTH_6_MONTHS_AGO -> monthsAgo(6, now)
        TimeRange.LAST_JANUARY -> monthOfYear(Calendar.JANUARY, now)
        TimeRange.LAST_FEBRUARY -> monthOfYear(Calendar.FEBRUARY, now)
        TimeRange.LAST_MARCH -> monthOfYear(Calendar.MARCH, now)
        TimeRange.LAST_APRIL -> monthOfYear(Calendar.APRIL, now)
        TimeRange.LAST_MAY -> monthOfYear(Calendar.MAY, now)
        TimeRange.LAST_JUNE -> monthOfYear(Calendar.JUNE, now)
        TimeRange.LAST_JULY -> monthOfYear(Calendar.JULY, now)
        TimeRange.LAST_AUGUST -> monthOfYear(Calendar.AUGUST, now)
        TimeRange.LAST_SEPTEMBER -> monthOfYear(Calendar.SEPTEMBER, now)
        TimeRange.LAST_OCTOBER -> monthOfYear(Calendar.OCTOBER, now)
        TimeRange.LAST_NOVEMBER -> monthOfYear(Calendar.NOVEMBER, now)
        TimeRange.LAST_DECEMBER -> monthOfYear(Calendar.DECEMBER, now)

        TimeRange.THIS_YEAR -> resolver.unitSpan(now)
        // LAST_YEAR uses the one-argument spanOf overload, not the two-argument one the month
        // entries use.
        TimeRange.LAST_YEAR -> resolver.spanOf(now)
        TimeRange.OVERALL -> resolver.sinceSession(now)
        else -> throw NullPointerException(decode("", -1 - Process.getGidForName("")).intern())
    }

    private fun today(now: Long) = resolver.dayOf(now)
    private fun yesterday(now: Long) = lastDays(1, now)
    private fun daysAgo(n: Int, now: Long) = resolver.daysAgoDay(n, now)
    private fun lastDays(n: Int, now: Long) = resolver.daysAgoToDayBegin(n, now)

    private fun thisWeek(now: Long) = resolver.weekOf(now)
    private fun lastWeeks(n: Int, now: Long) = resolver.weekRangeAgo(n, now)
    private fun weeksAgo(n: Int, now: Long) = resolver.weeksAgoSpan(n, now)

    /**
     * THIS_MONTH reaches the same spanOf(month, now) call as the LAST_<month> entries, but with -1
     * instead of a Calendar constant (JANUARY is 0, DECEMBER is 11).
     */
    private fun thisMonth(now: Long) = monthOfYear(null, now)
    private fun lastMonths(n: Int, now: Long) = resolver.daysAgoEnding(n, now)
    private fun monthsAgo(n: Int, now: Long) = resolver.daysRangeAgo(n, now)
    private fun monthOfYear(month: Int?, now: Long) =
        resolver.spanOf(month ?: -1, now)

    companion object {
        // Serves both as input to CipherState.expand and as the per-position multiplier in the
        // decode loop.
        private val cipherKey: Long = -3533995910366405970L

        /** Decodes an encoded string constant; the first four chars of the buffer are the seed block. */
        private fun decode(encoded: String, seed: Int): String {
            val encodedChars = encoded.toCharArray()
            // CipherState.index and offset are shared static counters, so the lock keeps
            // concurrent decodes from advancing each other's loop.
            synchronized(CipherState.lock) {
                val buffer = CipherState.expand(cipherKey, encodedChars, seed)
                // Decoding starts after the four seed chars, which act as a repeating key through
                // position % 4.
                CipherState.index = 4
                while (CipherState.index < buffer.size) {
                    CipherState.offset = CipherState.index - 4
                    val position = CipherState.index
                    // Each char is XORed with a seed char, then with offset * cipherKey; the Long
                    // is cut to Int, then Char. At index 4 the offset is 0, so only the seed char
                    // applies, and at index 5 the full key is mixed in.
                    buffer[position] =
                        ((buffer[position].code xor buffer[position % 4].code).toLong() xor (CipherState.offset * cipherKey)).toInt().toChar()
                    CipherState.index++
                }
                // The seed block is dropped, so the result is four chars shorter than the buffer.
                return String(buffer, 4, buffer.size - 4)
            }
        }
    }
}
