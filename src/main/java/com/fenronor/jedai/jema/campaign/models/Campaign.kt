/*
 * Models a serializable campaign whose start and end days are stored as text, and decides whether
 * it is passive or currently running. isActiveAt parses both days and truncates them to midnight.
 * It then compares the injected SystemTime clock against that window.
 */
package com.fenronor.jedai.jema.campaign.models

import com.fenronor.jedai.core.common.SystemTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class Campaign(
    val identifier: String,
    val title: String,
    val startDate: String,
    val endDate: String,
    val rules: List<Rule>,
    val assets: List<Asset>? = null,
    val prerequisites: Prerequisites? = null,
    val notification: Notification? = null,
    val zones: List<Zone>? = null,
    val quotas: Quotas? = null,
    val distribution: Map<String, List<Int>>? = null,
    val featuresSet: List<String>? = null,
    val tags: List<String>? = null,
) {
    /**
     * A null tags list counts as not passive, and only the exact lowercase string matches.
     */
    fun isPassive(): Boolean = tags?.contains("passive") ?: false

    fun isActiveAt(systemTime: SystemTime): Boolean {
        // Built on each call. parse throws ParseException when the text does not start with a
        // valid date.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val startDt = format.parse("$startDate") ?: return false
        val endDt = format.parse("$endDate") ?: return false
        val currentDate = Date(systemTime.currentTimeMillis())

        // Calendar.getInstance uses the default time zone, so both bounds are local midnights.
        val startCal = Calendar.getInstance()
        startCal.time = startDt
        startCal[Calendar.HOUR_OF_DAY] = 0
        startCal[Calendar.MINUTE] = 0
        startCal[Calendar.SECOND] = 0
        startCal[Calendar.MILLISECOND] = 0

        val startDate = startCal.time

        // End bound is the midnight following the end date, so the whole end day counts.
        val endCal = Calendar.getInstance()
        endCal.time = endDt
        endCal[Calendar.HOUR_OF_DAY] = 0
        endCal[Calendar.MINUTE] = 0
        endCal[Calendar.SECOND] = 0
        endCal[Calendar.MILLISECOND] = 0
        endCal.add(Calendar.DAY_OF_YEAR, 1)

        val endDate = endCal.time

        // Both bounds are inclusive: a campaign ending on day D is still active at exactly
        // midnight starting D+1.
        return currentDate <= endDate && currentDate >= startDate
    }
}
