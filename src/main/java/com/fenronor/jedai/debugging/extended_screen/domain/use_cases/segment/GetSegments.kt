/*
 * Builds the sorted segment list from SDK stats, remote config and custom metrics. invoke merges
 * candidate names and removes calendar and group names. createMicroSegment then reads each name's
 * stat from the JedAI singleton and wraps its value with a matching segment type.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.segment

import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment
import com.fenronor.jedai.debugging.extended_screen.domain.model.SegmentType
import com.fenronor.jedai.extension.MsList

class GetSegments(private val jedaiInternal: JedAIApiInternal) {

    /**
     * Picks the value field matching the stat's metric type; a missing instance, a missing stat or
     * any other type yields an empty STRING segment.
     */
    private fun createMicroSegment(name: String): CustomMicroSegment {
        val stats = JedAI.getInstance()?.getStats(name, null, null, null)
        return when (stats?.metricType) {
            DataType.INTEGER -> CustomMicroSegment(name, stats.integerValue.toString(), SegmentType.INTEGER)
            DataType.STRING -> CustomMicroSegment(name, stats.stringValue.toString(), SegmentType.STRING)
            DataType.DECIMAL -> CustomMicroSegment(name, stats.decimalValue.toString(), SegmentType.DECIMAL)
            else -> CustomMicroSegment(name, "", segmentType = SegmentType.STRING)
        }
    }

    operator fun invoke(): List<CustomMicroSegment> {
        val list = mutableListOf<CustomMicroSegment>()

        // List of non-segment stats
        val groups =
            Stats.Type.entries.map { it.value } + MicrosegmentGroup.entries.map { it.value }

        val allStatsList =
            jedaiInternal.getAllStats().toList() // list of all SDK's microsegments

        val outOfTheBoxCalendarMicrosegments = MsList.deepMsList()
                .toSet()

        val configMicrosegmentsWithoutTimestamps =
            jedaiInternal.getRemoteConfig().fenronorDefaultConfig.report.microsegments.include.keys.distinct() // list of microsegments from config

        val customMicrosegments =
            jedaiInternal.getCustomMetrics().toList() // list of custom microsegments

        // The operators run left to right, so only SDK stats lose calendar names, and config and
        // custom names are added back afterwards. For example, stats [a,b,c], calendar {b}, config
        // [b,d], custom [e] and groups {e} give a,c,b,d.
        val microsegmentsToDisplay =
            (allStatsList - outOfTheBoxCalendarMicrosegments + configMicrosegmentsWithoutTimestamps + customMicrosegments).distinct()
                .subtract(groups.toSet())

        for (segment in microsegmentsToDisplay) {
            list.add(createMicroSegment(segment))
        }

        // Sorting by lowercase name keeps letter case from splitting the order.
        return list.distinct().sortedBy { microSegment ->
            microSegment.name.lowercase()
        }
    }
}
