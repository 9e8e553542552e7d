/*
 * Builds one daily activity request per group of activity records in a report's range.
 * buildRequests fetches the groups from the source, and summarize buckets each group by activity
 * type, totals each bucket through the source and packs the seconds into a request.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.internal.NetworkFailure.BadRequest as NetworkFailureBadRequest
import com.fenronor.jedai.core.metrics.FenronorDateUtils

class RemoteRegistrationPayLoadCompanion(
    private val source: ActivityRecordSource
){

    /**
     * Returns null only when the source returns no grouping; groups totalling zero seconds are
     * skipped, so the list can be empty.
     */
    fun buildRequests(report: Report): List<NetworkFailureBadRequest>? {
        val sessions = source.groupSessions(report.from, report.to)
            ?: return null

        val requests = ArrayList<NetworkFailureBadRequest>()
        sessions.forEach { (_, list) ->
            if (list.isNotEmpty()) {
                summarize(list)?.let { requests.add(it) }
            }
        }
        return requests
    }

    private fun summarize(list: List<ActivityRecord>): NetworkFailureBadRequest? {
        val typeToSeconds = LinkedHashMap<Int, Long>()
        val byType = LinkedHashMap<Int, MutableList<ActivityRecord>>()
        list.forEach { record ->
            byType.getOrPut(record.activityType()) { ArrayList() }.add(record)
        }
        for ((type, sessions) in byType) {
            val duration = source.totalDuration(type, sessions)
            // Integer division truncates, so 125999 becomes 125.
            typeToSeconds[type] = duration / 1000
        }


        val any = typeToSeconds.any {
            it.value > 0
        }
        if(!any){
            return null
        }

        // The date fields come from the first record only.
        val first = list.first()
        // Types 16, 32 and 8 fill the three slots and absent ones print 0, as in
        // walking:600|running:0|cycling:0; other types only count toward the non-zero check above.
        val pedometers = "walking:${typeToSeconds[16] ?: 0}|" +
                "running:${typeToSeconds[32] ?: 0}|" +
                "cycling:${typeToSeconds[8] ?: 0}"

        val timestamp = FenronorDateUtils.getTimestamp(first.year, first.month, first.day)

        return NetworkFailureBadRequest(
            ReportType.DAILY_ACTIVITY,
            first.year,
            first.month,
            FenronorDateUtils.getWeeksSinceReference(timestamp),
            first.day,
            pedometers
        )
    }
}
