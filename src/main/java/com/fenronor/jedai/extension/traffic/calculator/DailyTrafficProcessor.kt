/*
 * Turns a list of cumulative traffic snapshots into per-day Wi-Fi and mobile usage for completed
 * days. Records are grouped by how many calendar days ago they were taken, in each record's own
 * time zone. Each day's usage is the difference between its last and first record, with Wi-Fi
 * taken as total minus mobile. When the first or last record leaves more than two whole hours to
 * midnight, the neighbouring day's nearest record supplies an hourly rate that fills the gap. Days
 * with fewer than two records or any negative result are dropped, and each kept day gets six-hour
 * blocks attached.
 */
package com.fenronor.jedai.extension.traffic.calculator

import com.fenronor.jedai.extension.DeepMsHelpers
import com.fenronor.jedai.extension.traffic.database.TrafficRecord
import com.fenronor.jedai.extension.traffic.models.DailyTraffic
import com.fenronor.jedai.extension.traffic.models.TrafficAdjustment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DailyTrafficProcessor {
    private const val TAG = "com.fenronor.jedai.extension.traffic.calculator.DailyTrafficProcessor"

    /**
     * Both bounds fall on the record's calendar date in the record's own zone, so the day runs
     * from 00:00:00.000 to 23:59:59.999 local time; an unrecognised zone id falls back to GMT
     * under java.util.TimeZone, and the formatter only feeds the log line.
     */
    fun dayBoundaries(record: TrafficRecord): Pair<Calendar, Calendar> {
        val timezone = TimeZone.getTimeZone(record.timezone)

        val dayStart = Calendar.getInstance(timezone).apply {
            timeInMillis = record.timestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val dayEnd = Calendar.getInstance(timezone).apply {
            timeInMillis = record.timestamp
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }

        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").apply {
            timeZone = TimeZone.getTimeZone(record.timezone)
        }

        DeepMsHelpers.log(TAG, "Day boundaries for record with timestamp ${record.timestamp} (TZ: ${record.timezone}) - " + "start: ${formatter.format(dayStart.time)}, " + "end: ${formatter.format(dayEnd.time)}")
        return Pair(dayStart, dayEnd)
    }

    /**
     * Counts calendar days by comparing local midnight today with local midnight of the
     * timestamp's day. Rounding instead of truncating absorbs 23- and 25-hour days at
     * daylight-saving changes: midnights 25 or 23 hours apart both give 1. Future timestamps give
     * negative values.
     */
    fun daysAgo(timestamp: Long, timezone: String): Int {
        val userTimezone = TimeZone.getTimeZone(timezone)
        // Calendar.getInstance already holds the current time, so this calendar starts from now
        // before it is moved back to midnight.
        val today = Calendar.getInstance(userTimezone).apply {
            val currentTimeMillis = timeInMillis
            this.timeInMillis = currentTimeMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val recordDay = Calendar.getInstance(userTimezone).apply {
            this.timeInMillis = timestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val diff = today.timeInMillis - recordDay.timeInMillis
        val days = Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()

        DeepMsHelpers.log(TAG, "Record with timestamp $timestamp in timezone $timezone is $days days ago from today")
        return days
    }

    /**
     * Returns Calendar.DAY_OF_WEEK in the given zone, which runs from 1 for Sunday to 7 for
     * Saturday.
     */
    fun dayOfWeek(timestamp: Long, timezone: String): Int {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone)).apply {
            this.timeInMillis = timestamp
        }
        val dow = calendar.get(Calendar.DAY_OF_WEEK)

        DeepMsHelpers.log(TAG, "Timestamp $timestamp in timezone $timezone corresponds to day of week $dow")
        return dow
    }

    fun processDailyTraffic(data: List<TrafficRecord>): List<DailyTraffic> {
        DeepMsHelpers.log(TAG, "Starting daily traffic processing for ${data.size} records")

        val groups = groupByDay(data)
        // Today (0 days ago) is still incomplete and is left out.
        val validDays = groups.keys.filter { it >= 1 }.sorted()

        DeepMsHelpers.log(TAG, "Processing data for days: $validDays")

        // The groups[day] lookup always finds a list because validDays comes from the map's keys;
        // mapNotNull drops the days that processDay rejects. The full map, including today's
        // group, goes to processDay so that neighbouring days can be looked up.
        val result = validDays.mapNotNull { day ->
            groups[day]?.let { dayData ->
                processDay(day, dayData, groups)?.let { dailyTraffic ->

                    val sixHourBlocks = groupBySixHourBlocks(dayData)

                    // The blocks are built from this day's own records only, while the
                    // extrapolated gaps affect only the daily totals.
                    val enhancedDailyTraffic = dailyTraffic.withSixHourBlocks(sixHourBlocks)

                    DeepMsHelpers.log(TAG, "Daily traffic added for day $day with ${sixHourBlocks.size} time blocks")
                    enhancedDailyTraffic
                } ?: run {
                    DeepMsHelpers.log(TAG, "Day $day skipped")
                    null
                }
            }
        }

        DeepMsHelpers.log(TAG, "Processing complete. Valid days: ${result.size}")
        // Ascending daysAgo puts the most recent completed day first.
        return result.sortedBy { it.daysAgo }
    }

    // Groups the records by the number of days between their day and today.
    fun groupByDay(data: List<TrafficRecord>): LinkedHashMap<Int, MutableList<TrafficRecord>> {
        DeepMsHelpers.log(TAG, "Starting grouping of ${data.size} records by day")

        // The LinkedHashMap keeps its keys in the order in which the sorted records first reach
        // them, and getOrPut creates each day's list the first time that day appears.
        return data.sortedWith(TrafficTimestampComparator<TrafficRecord>()).fold(LinkedHashMap<Int, MutableList<TrafficRecord>>()) { acc, record ->
            val daysAgoValue = daysAgo(record.timestamp, record.timezone)
            acc.getOrPut(daysAgoValue) { mutableListOf() }.apply {
                add(record)
            }
            acc
        }.also {
            DeepMsHelpers.log(TAG, "Grouping complete: obtained ${it.size} groups")
        }
    }

    /**
     * Estimates traffic between midnight and the day's first record from the average hourly rate
     * between the previous day's last record and that first record. The hour count is truncated
     * and then raised to at least 1 so that the division never uses zero. Example: previous at
     * 22:00 and first at 06:00 give 8 hours. A total RX rise of 8,000 with 800 of it mobile gives
     * a Wi-Fi rate of 7,200 / 8 = 900, and a 6-hour gap adds 5,400.
     */
    fun extrapolateMorning(
        first: TrafficRecord,
        previous: TrafficRecord,
        gapHours: Long
    ): TrafficAdjustment {
        val hoursBetween = TimeUnit.MILLISECONDS.toHours(
            first.timestamp - previous.timestamp
        ).coerceAtLeast(1)

        DeepMsHelpers.log(TAG, "Morning gap extrapolation: hoursBetween=$hoursBetween, gapHours=$gapHours")

        val hourlyRxWifi = (first.totalReceivedBytes - previous.totalReceivedBytes -
                (first.receivedMobileBytes - previous.receivedMobileBytes)) / hoursBetween
        val hourlyTxWifi = (first.totalSentBytes - previous.totalSentBytes -
                (first.sentMobileBytes - previous.sentMobileBytes)) / hoursBetween
        val hourlyRxMobile = (first.receivedMobileBytes - previous.receivedMobileBytes) / hoursBetween
        val hourlyTxMobile = (first.sentMobileBytes - previous.sentMobileBytes) / hoursBetween

        DeepMsHelpers.log(TAG, "Morning hourly rates: hourlyRxWifi=$hourlyRxWifi, hourlyTxWifi=$hourlyTxWifi, " +
                "hourlyRxMobile=$hourlyRxMobile, hourlyTxMobile=$hourlyTxMobile")

        return TrafficAdjustment(
            hourlyRxWifi * gapHours,
            hourlyTxWifi * gapHours,
            hourlyRxMobile * gapHours,
            hourlyTxMobile * gapHours
        )
    }

    /**
     * Mirrors extrapolateMorning for the end of the day. The rate runs from the day's last record
     * to the next day's first record and is multiplied by the whole hours left until 23:59:59.999.
     * Example: last at 20:30 and next at 07:30 give 11 hours, and the 3h29m remaining gap
     * truncates to 3 hours of each rate.
     */
    fun extrapolateEvening(
        last: TrafficRecord,
        next: TrafficRecord,
        gapHours: Long
    ): TrafficAdjustment {
        val hoursBetween = TimeUnit.MILLISECONDS.toHours(
            next.timestamp - last.timestamp
        ).coerceAtLeast(1)

        DeepMsHelpers.log(TAG, "Evening gap extrapolation: hoursBetween=$hoursBetween, gapHours=$gapHours")

        val hourlyRxWifi = (next.totalReceivedBytes - last.totalReceivedBytes -
                (next.receivedMobileBytes - last.receivedMobileBytes)) / hoursBetween
        val hourlyTxWifi = (next.totalSentBytes - last.totalSentBytes -
                (next.sentMobileBytes - last.sentMobileBytes)) / hoursBetween
        val hourlyRxMobile = (next.receivedMobileBytes - last.receivedMobileBytes) / hoursBetween
        val hourlyTxMobile = (next.sentMobileBytes - last.sentMobileBytes) / hoursBetween

        DeepMsHelpers.log(TAG, "Evening hourly rates: hourlyRxWifi=$hourlyRxWifi, hourlyTxWifi=$hourlyTxWifi, " +
                "hourlyRxMobile=$hourlyRxMobile, hourlyTxMobile=$hourlyTxMobile")

        return TrafficAdjustment(
            hourlyRxWifi * gapHours,
            hourlyTxWifi * gapHours,
            hourlyRxMobile * gapHours,
            hourlyTxMobile * gapHours
        )
    }

    /**
     * day is a daysAgo key, and map must hold the neighbouring days under day + 1 (the earlier
     * day) and day - 1 (the later day); returns null for fewer than two records or for any
     * negative component.
     */
    fun processDay(
        day: Int,
        records: List<TrafficRecord>,
        map: LinkedHashMap<Int, MutableList<TrafficRecord>>
    ): DailyTraffic? {
        DeepMsHelpers.log(TAG, "Processing day $day, number of records: ${records.size}")
        if (records.size < 2) {
            DeepMsHelpers.log(TAG, "Day $day skipped: not enough records")
            return null
        }

        val sorted = records.sortedWith(TimestampAscendingComparator<TrafficRecord>())
        val first = sorted.first()
        val last = sorted.last()

        // Both gaps are measured against the first record's day and zone and are truncated to
        // whole hours.
        val (dayStart, dayEnd) = dayBoundaries(first)
        val gapToDayStart = TimeUnit.MILLISECONDS.toHours(
            first.timestamp - dayStart.timeInMillis
        )
        val gapToDayEnd = TimeUnit.MILLISECONDS.toHours(
            dayEnd.timeInMillis - last.timestamp
        )

        DeepMsHelpers.log(
            TAG,
            "Day $day: gap from day start = $gapToDayStart hours, gap to day end = $gapToDayEnd hours"
        )

        // Wi-Fi traffic is the total traffic minus the mobile traffic.
        var rxWifiDiff = last.totalReceivedBytes - first.totalReceivedBytes - (last.receivedMobileBytes - first.receivedMobileBytes)
        var txWifiDiff = last.totalSentBytes - first.totalSentBytes -(last.sentMobileBytes-  first.sentMobileBytes)
        var rxMobileDiff = last.receivedMobileBytes - first.receivedMobileBytes
        var txMobileDiff = last.sentMobileBytes - first.sentMobileBytes

        DeepMsHelpers.log(TAG, "Day $day: initial traffic values — rxWifi=$rxWifiDiff, txWifi=$txWifiDiff, rxMobile=$rxMobileDiff, txMobile=$txMobileDiff")

        // A gap is filled only if it spans at least 3 whole hours; shorter gaps stay uncounted.
        if (gapToDayStart > 2) {
            // Keys count days back from today, so day + 1 is the calendar day before this one.
            val prevDayRecords = map[day + 1]?.sortedWith(TimestampOrderComparator<TrafficRecord>())
            if (prevDayRecords.isNullOrEmpty()) {
                DeepMsHelpers.log(TAG, "Day $day: no previous day data available for morning gap")
            } else {
                val previous = prevDayRecords.last()
                // Extrapolation runs only when both records carry the same zone id; otherwise the
                // gap stays uncounted.
                if (first.timezone == previous.timezone) {
                    DeepMsHelpers.log(TAG, "Day $day: performing morning extrapolation with previous day's last record (timestamp=${previous.timestamp})")

                    val adjustment = extrapolateMorning(first, previous, gapToDayStart)

                    rxWifiDiff += adjustment.extraRxWifi
                    txWifiDiff += adjustment.extraTxWifi
                    rxMobileDiff += adjustment.extraRxMobile
                    txMobileDiff += adjustment.extraTxMobile
                } else {
                    DeepMsHelpers.log(TAG, "Day $day: skipping morning extrapolation due to timezone mismatch (first record TZ: ${first.timezone} vs previous day TZ: ${previous.timezone})")
                }
            }
        } else {
            DeepMsHelpers.log(TAG, "Day $day: morning gap too small, extrapolation not needed")
        }

        if (gapToDayEnd > 2) {
            // day - 1 is the following day; for day 1 this is today's group, which is left out of
            // the results but kept in the map for this lookup.
            val nextDayRecords = map[day - 1]?.sortedWith(TrafficRecordTimestampComparator<TrafficRecord>())
            if (nextDayRecords.isNullOrEmpty()) {
                DeepMsHelpers.log(TAG, "Day $day: no next day data available for evening gap")
            } else {
                val next = nextDayRecords.first()
                if (last.timezone == next.timezone) {
                    DeepMsHelpers.log(TAG, "Day $day: performing evening extrapolation with next day's first record (timestamp=${next.timestamp})")

                    val adjustment = extrapolateEvening(last, next, gapToDayEnd)

                    rxWifiDiff += adjustment.extraRxWifi
                    txWifiDiff += adjustment.extraTxWifi
                    rxMobileDiff += adjustment.extraRxMobile
                    txMobileDiff += adjustment.extraTxMobile
                } else {
                    DeepMsHelpers.log(TAG, "Day $day: skipping evening extrapolation due to timezone mismatch (last record TZ: ${last.timezone} vs next day TZ: ${next.timezone})")
                }
            }
        } else {
            DeepMsHelpers.log(TAG, "Day $day: evening gap too small, extrapolation not needed")
        }

        // A single negative component drops the whole day rather than clamping it to zero.
        if (rxWifiDiff >= 0 && txWifiDiff >= 0 && rxMobileDiff >= 0 && txMobileDiff >= 0) {
            // The weekday is taken from the last record in that record's own zone.
            val dow = dayOfWeek(last.timestamp, last.timezone)
            DeepMsHelpers.log(TAG, "Day $day processed successfully: dayOfWeek=$dow, final values — rxWifi=$rxWifiDiff, txWifi=$txWifiDiff, rxMobile=$rxMobileDiff, txMobile=$txMobileDiff")

            // The values go in the order rxWifi, rxMobile, txWifi, txMobile, which differs from
            // the order in which TrafficAdjustment is built above.
            return DailyTraffic(day, dow, rxWifiDiff, rxMobileDiff, txWifiDiff, txMobileDiff)
        } else {
            DeepMsHelpers.log(TAG, "Day $day: negative traffic values after adjustment, skipping day")
            return null
        }
    }
}
