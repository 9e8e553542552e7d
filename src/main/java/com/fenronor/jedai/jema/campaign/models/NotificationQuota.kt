/*
 * Turns optional notification quota limits into concrete time windows for the current moment.
 * toInterval reads the clock from SystemTime, derives day, week and month starts, and emits one
 * QuotaInterval per limit. Every window ends at today's end, while its start varies by period.
 */
package com.fenronor.jedai.jema.campaign.models

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import kotlinx.serialization.Serializable

@Serializable
data class NotificationQuota(
    val scope: Set<String> = HashSet(),
    val dailyQuota: Int? = null,
    val weeklyQuota: Int? = null,
    val monthlyQuota: Int? = null,
    val last7DaysQuota: Int? = null,
    val last30DaysQuota: Int? = null
) {

    fun toInterval(systemTime: SystemTime): List<QuotaInterval> {
        // Adds currentTimezoneOffset to the current time, so every boundary below comes from the
        // offset-adjusted clock.
        val timestamp = systemTime.currentTimeMillis() + systemTime.currentTimezoneOffset
        val dayBegin = FenronorDateUtils.getDayBegin(timestamp)
        val dayEnd = FenronorDateUtils.getDayEnd(timestamp)
        val weekBegin = FenronorDateUtils.getDayBegin(FenronorDateUtils.getFirstDayOfWeekTimestamp(timestamp))
        val monthBegin = FenronorDateUtils.getDayBegin(FenronorDateUtils.getFirstDayOfMonth(timestamp))

        // Null limits become 0 and the filter drops them, along with explicit zeros. For example,
        // only dailyQuota = 5 yields a single interval spanning dayBegin to dayEnd.
        return listOf(
            QuotaInterval(
                quota = dailyQuota ?: 0,
                from = dayBegin,
                to = dayEnd
            ),
            QuotaInterval(
                quota = weeklyQuota ?: 0,
                from = weekBegin,
                to = dayEnd
            ),
            QuotaInterval(
                quota = monthlyQuota ?: 0,
                from = monthBegin,
                to = dayEnd
            ),
            QuotaInterval(
                quota = last7DaysQuota ?: 0,
                from = FenronorDateUtils.getDaysAgoBeginTimestamp(dayBegin, 7),
                to = dayEnd
            ),
            QuotaInterval(
                quota = last30DaysQuota ?: 0,
                from = FenronorDateUtils.getDaysAgoBeginTimestamp(dayBegin, 30),
                to = dayEnd
            ),
        ).filter { it.quota != 0 }
    }
}
