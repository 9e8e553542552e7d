/*
 * Turns the rows of the network_usage table into stored traffic metrics for mobile and WiFi.
 * calculateTrafficMetrics loads every row newest first and hands them to convertToDailyTraffic to
 * get a list of DailyTraffic. It feeds that one list to the six-hour histogram, the overall
 * totals, the 30-day per-day series and the weekday histogram, and each result is written into an
 * MsEntry through setValue under a range name such as last30Days. Traffic is stored in kilobytes,
 * and -1 marks a slot with no data. calculateHoursSinceLastMobileUsage is a separate entry point
 * that queries the table directly and stores the hours since the mobile counters last changed.
 */
package com.fenronor.jedai.extension.traffic.calculator

import android.content.Context
import com.fenronor.jedai.extension.DeepMsHelpers
import com.fenronor.jedai.extension.LocalDatabase
import com.fenronor.jedai.extension.MsList
import com.fenronor.jedai.extension.MsList.MsEntry
import com.fenronor.jedai.extension.traffic.database.TrafficRecord
import com.fenronor.jedai.extension.traffic.models.DailyTraffic
import com.fenronor.jedai.extension.traffic.models.SixHourBlockTraffic
import com.fenronor.jedai.extension.traffic.models.TimeRange
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

data object TrafficMetricsCalculator {

    /**
     * Generates a six-hour histogram showing median traffic for blocks of the day
     *
     * @param dailyData List of DailyTraffic objects to analyze
     * @param selector Selector to determine which traffic value to use
     * @param outputMsName Entry to store the histogram in
     * @param context Application context
     */
    private fun generateSixHourHistogram(
        dailyData: List<DailyTraffic>,
        selector: (SixHourBlockTraffic) -> Long,
        outputMsName: MsList.MsEntry,
        context: Context
    ) {
        // Each method builds the same tag string locally, so all log lines from this object share
        // one tag.
        val TAG = "com.fenronor.jedai.extension.traffic.calculator.TrafficCalculator"
        DeepMsHelpers.log(TAG, "Starting 6-hour histogram generation for ${outputMsName.name}")
        DeepMsHelpers.log(TAG, "Input: ${dailyData.size} days of traffic data")

        // Block starts serve as the keys into each day's sixHourBlocks and fix the output order:
        // position 0 holds the 0-6 block and position 3 the 18-24 block.
        val timeBlocks = listOf(0, 6, 12, 18)
        val result = mutableListOf<Long>()

        timeBlocks.forEach { blockStart ->
            val blockEnd = blockStart + 6
            DeepMsHelpers.log(TAG, "Processing time block: $blockStart-$blockEnd")

            // mapNotNull skips days that have no block at this start, so a block's median is taken
            // only over the days that recorded it. The selector decides whether mobile or WiFi
            // bytes are counted.
            val traffic = dailyData.mapNotNull { daily ->
                daily.sixHourBlocks[blockStart]?.let { block ->
                    val bytes = selector(block)
                    val kilobytes = KotlinStatistics.bytesToKilobytes(bytes)
                    DeepMsHelpers.log(TAG, "  Day=${daily.daysAgo}, block=${blockStart}: traffic=${kilobytes}KB")
                    kilobytes
                }
            }

            DeepMsHelpers.log(TAG, "Time block $blockStart-$blockEnd: collected ${traffic.size} values")

            // Exactly one value is appended per block, so the stored list always has four entries,
            // with -1 for a block that no day had. For example, medians of 120, 340 and 80 KB with
            // the 12-18 block missing give [120, 340, -1, 80].
            result.add(
                when {
                    traffic.isNotEmpty() -> {
                        val median = KotlinStatistics.median(traffic)
                        DeepMsHelpers.log(TAG, "Time block $blockStart-$blockEnd: median=${median}B")
                        median
                    }
                    else -> {
                        DeepMsHelpers.log(TAG, "Time block $blockStart-$blockEnd: no valid values, using -1")
                        -1L
                    }
                }
            )
        }

        DeepMsHelpers.log(TAG, "Final histogram data: $result")
        // The list is stored as its toString text, a bracketed comma-separated string, under the
        // range name last14Weeks.
        outputMsName.setValue(context, result.toString(), null, null, "last14Weeks")
    }

    /**
     * Loads network usage data from the database
     *
     * @param context Application context
     * @return List of TrafficRecord containing network usage data
     */
    private fun loadNetworkUsage(context: Context): ArrayList<TrafficRecord> {
        // Reads every row of network_usage, newest timestamp first, and maps each row to a
        // TrafficRecord.
        val db = LocalDatabase.getInstance(context).readableDatabase

        // Execute a raw SQL query
        val query = "SELECT * FROM network_usage\nORDER BY timestamp DESC"

        // Process the cursor data
        return db.rawQuery(query, null).use { cursor ->
            val records = ArrayList<TrafficRecord>()
            // use closes the cursor when the block ends, also when getColumnIndexOrThrow throws
            // because a column is absent. That exception leaves this method and is caught by the
            // runCatching in calculateTrafficMetrics.
            while (cursor.moveToNext()) {
                val rxBytesTotal = cursor.getLong(cursor.getColumnIndexOrThrow("rx_bytes_total"))
                val rxPacketsTotal =
                    cursor.getLong(cursor.getColumnIndexOrThrow("rx_packets_total"))
                val txBytesTotal = cursor.getLong(cursor.getColumnIndexOrThrow("tx_bytes_total"))
                val txPacketsTotal =
                    cursor.getLong(cursor.getColumnIndexOrThrow("tx_packets_total"))

                val rxBytesMobile =
                    cursor.getLong(cursor.getColumnIndexOrThrow("rx_bytes_mobile"))
                val rxPacketsMobile =
                    cursor.getLong(cursor.getColumnIndexOrThrow("rx_packets_mobile"))
                val txBytesMobile =
                    cursor.getLong(cursor.getColumnIndexOrThrow("tx_bytes_mobile"))
                val txPacketsMobile =
                    cursor.getLong(cursor.getColumnIndexOrThrow("tx_packets_mobile"))

                val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
                val timezone = cursor.getString(cursor.getColumnIndexOrThrow("timezone"))

                // The constructor arguments are positional, so their order here must match
                // TrafficRecord's parameter order.
                records.add(
                    TrafficRecord(
                        rxBytesTotal, rxPacketsTotal, txBytesTotal, txPacketsTotal,
                        rxBytesMobile, rxPacketsMobile, txBytesMobile, txPacketsMobile,
                        timestamp, timezone
                    )
                )
            }
            records
        }
    }

    /**
     * Calculates the hours elapsed since mobile network traffic was last detected
     * by checking the timestamp when any mobile traffic bytes last changed in the database.
     *
     * @param context Application context
     */
    @JvmStatic
    fun calculateHoursSinceLastMobileUsage(context: Context) {
        val TAG = "com.fenronor.jedai.extension.traffic.calculator.TrafficCalculator"

        // Any failure, including a database error, is logged and swallowed, and in that case
        // HoursSinceLastMobileDataUsage is not written at all.
        try {
            DeepMsHelpers.log(TAG, "Starting to calculate hours since last mobile network traffic")

            val db = LocalDatabase.getInstance(context).readableDatabase
            // currentTime is taken before the query runs. The stored timestamp is treated as epoch
            // milliseconds because it is subtracted from this value.
            val currentTime = System.currentTimeMillis()
            DeepMsHelpers.log(TAG, "Current timestamp: $currentTime (${
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(currentTime)
            })")

            // The join pairs each row n1 with the row holding the greatest earlier timestamp and
            // keeps n1 only when its mobile rx or tx counter differs from that row, up or down.
            // IFNULL makes the oldest row, which has no predecessor, compare equal to itself.
            // UNION ALL adds the earliest timestamp as a fallback, so ORDER BY DESC LIMIT 1 yields
            // the latest change, or that earliest timestamp when the counters never changed.
            val query = """
                SELECT timestamp FROM (
                    SELECT n1.timestamp
                    FROM network_usage n1
                    LEFT JOIN network_usage n2 
                        ON n2.timestamp = (
                            SELECT MAX(timestamp) 
                            FROM network_usage 
                            WHERE timestamp < n1.timestamp
                        )
                    WHERE (n1.rx_bytes_mobile != IFNULL(n2.rx_bytes_mobile, n1.rx_bytes_mobile) 
                           OR n1.tx_bytes_mobile != IFNULL(n2.tx_bytes_mobile, n1.tx_bytes_mobile))
                    UNION ALL
                    SELECT MIN(timestamp) AS timestamp FROM network_usage
                )
                ORDER BY timestamp DESC
                LIMIT 1
            """.trimIndent()

            DeepMsHelpers.log(TAG, "Executing network usage change query")

            // Stays -1 when the query yields no row or a NULL timestamp.
            var lastUsageTime = -1L

            db.rawQuery(query, null).use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    // MIN over an empty table still returns one row holding NULL, so a NULL value
                    // is treated the same as no row.
                    val timestamp = cursor.getLong(0)
                    DeepMsHelpers.log(TAG, "Query returned timestamp: $timestamp (${
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(timestamp)
                    })")
                    lastUsageTime = timestamp
                } else {
                    DeepMsHelpers.log(TAG, "Query returned no results")
                }
            }

            val hoursSinceLastUsage = if (lastUsageTime != -1L) {
                val diffMillis = currentTime - lastUsageTime
                // toHours truncates toward zero: a gap of 5,400,000 ms (1.5 h) gives 1, and
                // 9,000,000 ms (2.5 h) gives 2.
                val hours = TimeUnit.MILLISECONDS.toHours(diffMillis)
                DeepMsHelpers.log(TAG, "Time difference: ${diffMillis}ms (${hours}h)")

                // Any gap under one hour is reported as 0. This includes a negative gap when the
                // stored timestamp is ahead of the clock, since toHours of -7,200,000 ms is -2.
                if (hours >= 1) {
                    DeepMsHelpers.log(TAG, "Final result: $hours hours")
                    hours.toInt()
                } else {
                    DeepMsHelpers.log(TAG, "Less than 1 hour passed, returning 0")
                    0
                }
            } else {
                DeepMsHelpers.log(TAG, "No valid timestamp, returning -1")
                -1
            }

            DeepMsHelpers.log(TAG, "Setting HoursSinceLastMobileDataUsage to: $hoursSinceLastUsage")
            // Written as a plain Int with no range name, unlike the traffic metrics, which carry a
            // range key.
            MsEntry.HoursSinceLastMobileDataUsage.setValue(context, hoursSinceLastUsage, null, null, null)

        } catch (t: Throwable) {
            DeepMsHelpers.log(TAG, "Failed to calculate hours since last mobile network traffic: ${t.message}")
            DeepMsHelpers.log(TAG, "Exception stack trace: ${t.stackTrace.joinToString("\n")}")
        }
    }

    /**
     * Calculates and groups data into time ranges, specifically for mobile and WiFi traffic ms.
     * Works directly with pre-calculated daily totals.
     *
     * @param dailyTraffic List of DailyTraffic objects containing pre-calculated traffic data
     * @param context Application context
     */
    private fun setOverallTotals(
        dailyTraffic: List<DailyTraffic>,
        context: Context
    ) {
        val TAG = "com.fenronor.jedai.extension.traffic.calculator.TrafficCalculator"
        DeepMsHelpers.log(TAG, "Setting mobile and WiFi overall data from pre-calculated daily traffic")

        // Define our time ranges - only the ones used for mobile and WiFi ms
        val timeRanges = listOf(
            TimeRange("yesterday", 1),
            TimeRange("last7Days", 7),
            TimeRange("last30Days", 30)
        )

        // Each range name is the key under which both the mobile and the WiFi totals are stored,
        // so every range writes exactly two values.
        timeRanges.forEach { range ->
            DeepMsHelpers.log(TAG, "Processing time range: ${range.name} (${range.days} days)")

            // Filter daily traffic within range of days
            val rangeTraffic = dailyTraffic.filter { it.daysAgo <= range.days }
            DeepMsHelpers.log(TAG, "Found ${rangeTraffic.size} daily records for this period")

            // Ranges are cumulative rather than disjoint, because the filter keeps every record
            // with daysAgo up to range.days. With days 1 to 40 present, yesterday sums day 1,
            // last7Days sums days 1 to 7 and last30Days sums days 1 to 30.
            if (rangeTraffic.isNotEmpty()) {
                // Sum up the pre-calculated daily traffic totals
                val totalMobileBytes = rangeTraffic.sumOf { it.receivedMobileBytes + it.sentMobileBytes }
                // Received and sent bytes are added for each day before summing over the range, so
                // the total counts both directions.
                val totalWifiBytes = rangeTraffic.sumOf { it.receivedWifiBytes + it.sentWifiBytes }

                // Convert bytes to kilobytes
                val mobileKb = KotlinStatistics.bytesToKilobytes(totalMobileBytes)
                val wifiKb = KotlinStatistics.bytesToKilobytes(totalWifiBytes)

                DeepMsHelpers.log(TAG, "${range.name} totals - Mobile: ${mobileKb}KB, WiFi: ${wifiKb}KB")

                // The kilobyte totals are stored as Int values under the current range name.
                MsEntry.NetTrafficMobileTotalUsage.setValue(context, mobileKb.toInt(), null, null, range.name)
                MsEntry.NetTrafficWifiTotalUsage.setValue(context, wifiKb.toInt(), null, null, range.name)
            } else {
                // -1 is written for both entries when no record falls in the range, so readers can
                // tell missing data from zero traffic.
                DeepMsHelpers.log(TAG, "No data available for ${range.name}, setting -1")
                MsEntry.NetTrafficMobileTotalUsage.setValue(context, -1, null, null, range.name)
                MsEntry.NetTrafficWifiTotalUsage.setValue(context, -1, null, null, range.name)
            }
        }

        DeepMsHelpers.log(TAG, "Completed setting mobile and WiFi overall data")
    }

    /**
     * Builds a seven-entry list of per-weekday median traffic in kilobytes, taking the median over
     * every DailyTraffic that shares a dayOfWeek value. For example, three records with the same
     * dayOfWeek at 100, 300 and 200 KB give 200 in that weekday's slot.
     */
    private fun generateWeeklyHistogram(
        dailyData: List<DailyTraffic>,
        selector: (DailyTraffic) -> Long
    ): ArrayList<Long> {
        val TAG = "com.fenronor.jedai.extension.traffic.calculator.TrafficCalculator"
        DeepMsHelpers.log(TAG, "Starting weekly histogram generation with ${dailyData.size} daily traffic records")

        // groupBy creates keys only for weekdays present in the data, and each group holds at
        // least one record.
        val groupedByDay = dailyData.groupBy { it.dayOfWeek }
        DeepMsHelpers.log(TAG, "Grouped data by day of week: ${groupedByDay.keys.sorted().joinToString()}")

        // Get median for each day
        val dayMedians = groupedByDay.mapValues { (day, records) ->
            DeepMsHelpers.log(TAG, "Processing day $day with ${records.size} records")

            // The selector picks which byte totals count, mobile or WiFi, and each day's value is
            // converted to KB before the median.
            val dailyUsages = records.map {
                val bytes = selector(it)
                val kb = KotlinStatistics.bytesToKilobytes(bytes)
                DeepMsHelpers.log(TAG, "  Day $day, daysAgo=${it.daysAgo}: raw=$bytes, KB=$kb")
                kb
            }

            val median = if (dailyUsages.isNotEmpty()) {
                KotlinStatistics.median(dailyUsages)
            } else {
                -1L
            }
            DeepMsHelpers.log(TAG, "Day $day median traffic: $median KB (from ${dailyUsages.size} values)")
            median
        }

        // Ensure all days are represented and in correct order
        val result = ArrayList<Long>()
        // Walking 1..7 fixes the output order and length. A weekday with no records gets -1, so if
        // no record has dayOfWeek 3, the third entry is -1, and any dayOfWeek outside 1..7 is left
        // out.
        for (day in 1..7) {
            val value = dayMedians[day] ?: -1L
            DeepMsHelpers.log(TAG, "Final value for day $day: $value KB")
            result.add(value)
        }

        DeepMsHelpers.log(TAG, "Weekly histogram result: $result")
        return result
    }

    /**
     * Main function to calculate traffic metrics and set them in the context
     */
    @JvmStatic
    fun calculateTrafficMetrics(context: Context) {
        val TAG = "com.fenronor.jedai.extension.traffic.calculator.TrafficCalculator"
        // These start times and the ones below only feed the timing log lines and do not affect
        // any stored value.
        val functionStartTime = System.currentTimeMillis()
        DeepMsHelpers.log(TAG, "Starting traffic metrics calculation")

        // Measure database load time
        val dbLoadStartTime = System.currentTimeMillis()
        // Only the database load is wrapped in runCatching. A failure there leaves last90DaysData
        // null and skips every metric, while exceptions from the later steps are not caught here
        // and leave this method.
        val last90DaysData =
            runCatching {
                loadNetworkUsage(context).also {
                    DeepMsHelpers.log(TAG, "Retrieved ${it.size} records")
                }
            }.getOrNull()

        if (last90DaysData != null) {
            val dbQueryTime = System.currentTimeMillis() - dbLoadStartTime
            DeepMsHelpers.log(TAG, "Database query for 90 days data took ${dbQueryTime}ms")

            // Measure daily traffic conversion time
            val conversionStartTime = System.currentTimeMillis()
            // allDays is computed once and shared by every metric below, which only read from it
            // through filter, find, groupBy and mapNotNull.
            val allDays = convertToDailyTraffic(last90DaysData)
            DeepMsHelpers.log(TAG, "Produced ${allDays.size} daily records")

            val conversionTime = System.currentTimeMillis() - conversionStartTime
            DeepMsHelpers.log(TAG, "Converting to daily traffic took ${conversionTime}ms")

            // Measure histogram generation time
            val msHistogramStartTime = System.currentTimeMillis()
            // The mobile and WiFi histograms differ only in the selector, which adds the received
            // and sent bytes of the chosen network for each block.
            generateSixHourHistogram(
                allDays,
                { block -> block.receivedMobileBytes + block.sentMobileBytes },
                MsEntry.NetTrafficMobileTypicalUsagePer6HourBlocks,
                context
            )
            val msHistogramTime = System.currentTimeMillis() - msHistogramStartTime
            DeepMsHelpers.log(TAG, "Generating mobile traffic histogram took ${msHistogramTime}ms")

            // Measure WiFi histogram generation time
            val wifiHistogramStartTime = System.currentTimeMillis()
            generateSixHourHistogram(
                allDays,
                { block -> block.receivedWifiBytes + block.sentWifiBytes },
                MsEntry.NetTrafficWifiTypicalUsagePer6HourBlocks,
                context
            )
            val wifiHistogramTime = System.currentTimeMillis() - wifiHistogramStartTime
            DeepMsHelpers.log(TAG, "Generating WiFi traffic histogram took ${wifiHistogramTime}ms")

            // Measure overall data setting time
            val overallDataStartTime = System.currentTimeMillis()
            // Writes the yesterday, last7Days and last30Days totals for both networks from the
            // same daily list.
            setOverallTotals(allDays, context)
            val overallDataTime = System.currentTimeMillis() - overallDataStartTime
            DeepMsHelpers.log(TAG, "Setting mobile and WiFi overall data took ${overallDataTime}ms")

            // Measure heatmap generation time
            val heatmapStartTime = System.currentTimeMillis()

            // Calculate WiFi traffic for the last 30 days
            val last30DaysWifi = (29 downTo 0).map { index ->
                val daysBack = if (index == 0) 1 else index + 1

                // The range 29 downTo 0 maps to daysBack 30 down to 1 (index 29 gives 30, index 1
                // gives 2, index 0 gives 1), so the 30-value list runs oldest first and ends with
                // yesterday. find takes the first record with that daysAgo, and a day with no
                // record becomes -1.
                val dayTraffic = allDays.find { it.daysAgo == daysBack }
                if (dayTraffic != null) {
                    KotlinStatistics.bytesToKilobytes(dayTraffic.receivedWifiBytes + dayTraffic.sentWifiBytes)
                } else {
                    -1L
                }
            }

            // Calculate Mobile traffic for the last 30 days
            val last30DaysMobile = (29 downTo 0).map { index ->
                val daysBack = if (index == 0) 1 else index + 1

                // Same layout as the WiFi series, built from mobile received plus sent bytes.
                val dayTraffic = allDays.find { it.daysAgo == daysBack }
                if (dayTraffic != null) {
                    KotlinStatistics.bytesToKilobytes(dayTraffic.receivedMobileBytes + dayTraffic.sentMobileBytes)
                } else {
                    -1L
                }
            }

            // Set both mobile and WiFi heatmap data (in kilobytes)
            MsEntry.NetTrafficMobileUsagePerDay.setValue(context, last30DaysMobile.toString(), null, null, "last30Days")
            // Both series are stored under the key last30Days, each as the bracketed text of a
            // 30-number list.
            MsEntry.NetTrafficWifiUsagePerDay.setValue(context, last30DaysWifi.toString(), null, null, "last30Days")

            val heatmapTime = System.currentTimeMillis() - heatmapStartTime
            DeepMsHelpers.log(TAG, "Generating 30-day heatmap took ${heatmapTime}ms")

            // Measure weekly histogram generation time
            val weeklyHistogramStartTime = System.currentTimeMillis()
            // generateWeeklyHistogram returns the list rather than storing it, so the caller
            // writes it here under last14Weeks.
            val mobileWeeklyHistogram = generateWeeklyHistogram(allDays) { daily ->
                daily.receivedMobileBytes + daily.sentMobileBytes
            }
            MsEntry.NetTrafficMobileTypicalUsagePerWeekday.setValue(context, mobileWeeklyHistogram.toString(), null, null,
                "last14Weeks")

            val weeklyHistogramTime = System.currentTimeMillis() - weeklyHistogramStartTime
            DeepMsHelpers.log(TAG, "Generating mobile weekly histogram took ${weeklyHistogramTime}ms")

            // Generate weekly histogram for WiFi
            val wifiWeeklyHistogramStartTime = System.currentTimeMillis()
            val wifiWeeklyHistogram = generateWeeklyHistogram(allDays) { daily ->
                daily.receivedWifiBytes + daily.sentWifiBytes
            }
            MsEntry.NetTrafficWifiTypicalUsagePerWeekday.setValue(context, wifiWeeklyHistogram.toString(), null, null,
                "last14Weeks")

            val wifiWeeklyHistogramTime = System.currentTimeMillis() - wifiWeeklyHistogramStartTime
            DeepMsHelpers.log(TAG, "Generating WiFi weekly histogram took ${wifiWeeklyHistogramTime}ms")
        } else {
            // No metric entry is written on this path.
            DeepMsHelpers.log(TAG, "Failed to retrieve traffic data")
        }

        // The total time also covers the path where loading failed.
        val functionTotalTime = System.currentTimeMillis() - functionStartTime
        DeepMsHelpers.log(TAG, "Total traffic metrics calculation took ${functionTotalTime}ms")
    }
}
