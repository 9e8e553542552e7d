package com.fenronor.jedai.extension.traffic.calculator

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.extension.traffic.database.TrafficRecord
import com.fenronor.jedai.extension.traffic.models.DailyTraffic
import com.fenronor.jedai.extension.traffic.models.SixHourBlockTraffic
import java.util.Calendar
import java.util.TimeZone

/**
 * Groups records by 6-hour blocks within a single day
 */
internal fun groupBySixHourBlocks(records: List<TrafficRecord>): LinkedHashMap<Int, SixHourBlockTraffic> {
    val blocks = LinkedHashMap<Int, SixHourBlockTraffic>()

    // Group records by which 6-hour block they belong to
    for (blockIndex in 0 until 24 step 6) {
        // Each record's hour is read in its own stored timezone, so records from different zones
        // are bucketed by their local hour.
        val blockRecords = records.filter { record ->
            // Convert timestamp to hour of day
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(record.timezone))
            calendar.timeInMillis = record.timestamp
            val hour = calendar.get(Calendar.HOUR_OF_DAY)

            // Check if record falls in this block
            hour in blockIndex until (blockIndex + 6)
        }.sortedWith(RecordTimestampComparator<TrafficRecord>())

        // Need at least 2 records for a 6-hour block to measure traffic
        if (blockRecords.size >= 2) {
            // Counters are cumulative, so block traffic is the latest minus the earliest record
            // after sorting. Records at 00:10 and 05:50 count only the traffic between them.
            val first = blockRecords.first()
            val last = blockRecords.last()

            // Calculate block traffic
            val receivedTotal = last.totalReceivedBytes - first.totalReceivedBytes
            val receivedMobile = last.receivedMobileBytes - first.receivedMobileBytes
            // Wifi is derived, not stored: total 1000 with mobile 300 gives wifi 700.
            val receivedWifi = receivedTotal - receivedMobile

            val sentTotal = last.totalSentBytes - first.totalSentBytes
            val sentMobile = last.sentMobileBytes - first.sentMobileBytes
            val sentWifi = sentTotal - sentMobile

            // Skip blocks with any negative value
            if (receivedWifi >= 0 && sentWifi >= 0 && receivedMobile >= 0 && sentMobile >= 0) {
                // Keys are the block start hours 0, 6, 12 and 18, inserted in that order, so
                // iteration is chronological.
                blocks[blockIndex] = SixHourBlockTraffic(
                    blockIndex,
                    receivedWifi,
                    sentWifi,
                    receivedMobile,
                    sentMobile
                )
            }
        }
    }

    return blocks
}

/**
 * Converts a list of TrafficRecord objects into daily traffic summaries
 */
fun convertToDailyTraffic(data: List<TrafficRecord>): List<DailyTraffic> {
    // Empty input returns early and never reaches the processor.
    if (data.isEmpty()) {
        JedAILogger.getLogger("convertToDailyTraffic").info("No data to process")
        return emptyList()
    }

    return DailyTrafficProcessor.processDailyTraffic(data)
}
