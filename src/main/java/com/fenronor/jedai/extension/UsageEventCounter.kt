package com.fenronor.jedai.extension

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context

object UsageEventCounter {

    // Count events of type 12 in the last 24 hours
    fun countDayEventsOfType12(context: Context): Int {
        // 86_400_000 ms is 24 hours, and 604_800_000 ms is 7 days.
        val events = queryUsageEvents(context, System.currentTimeMillis() - 86_400_000, System.currentTimeMillis())
        return events.count { it.first == 12 }
    }

    // Count consecutive event pairs of type 7 followed by 2|1|23 in the last 24 hours
    fun countDayQuickTransitions(context: Context): Int {
        val events = queryUsageEvents(context, System.currentTimeMillis() - 86_400_000, System.currentTimeMillis())
        // windowed(2) yields overlapping pairs, so events A,B,C are checked as (A,B) and (B,C).
        // Fewer than two events give 0.
        return events.windowed(2).count { isQuickTransition(it) }
    }

    // Count events of type 12 in the last 7 days
    fun countWeekEventsOfType12(context: Context): Int {
        val events = queryUsageEvents(context, System.currentTimeMillis() - 604_800_000, System.currentTimeMillis())
        return events.count { it.first == 12 }
    }

    // Count consecutive event pairs of type 7 followed by 2|1|23 in the last 7 days
    fun countWeekQuickTransitions(context: Context): Int {
        val events = queryUsageEvents(context, System.currentTimeMillis() - 604_800_000, System.currentTimeMillis())
        return events.windowed(2).count { isQuickTransition(it) }
    }

    fun queryUsageEvents(context: Context, startTime: Long, endTime: Long): List<Pair<Int, Long>> {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val events = usageStatsManager.queryEventsForSelf(startTime, endTime)
        // One Event object is reused. getNextEvent overwrites it, so its fields are copied into a
        // new pair on each pass.
        val event = UsageEvents.Event()
        val eventList = mutableListOf<Pair<Int, Long>>()

        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            eventList.add(event.eventType to event.timeStamp)
        }
        return eventList
    }

    // Helper function to check if the pair is a type 7 event followed by a 2|1|23 event
    private fun isQuickTransition(chain: List<Pair<Int, Long>>): Boolean {
        // windowed(2) always supplies exactly two elements.
        val (first, second) = chain
        val (_, timeFirst) = first
        val (typeSecond, timeSecond) = second

        val is7ThenAnyThen2n1n23 = first.first == 7 &&
                typeSecond in listOf(2, 1, 23)

        // Ensure the second event happened within 1 second of the first
        return is7ThenAnyThen2n1n23 && (timeSecond - timeFirst) < 1000
    }
}
