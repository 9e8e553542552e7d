/*
 * Reads ride records for one stats type from the database between two period bounds and turns them
 * into typical-value and total StatResults. The cursor callback splits each row's packed entry
 * column into RideRecords and feeds the row's codes to a fresh PeriodTracker. Records are then
 * grouped by activity string, and the same four result builders run on each group and on the
 * merged activity combinations from pairGroups. The tracker's counts decide whether period and
 * time-frame figures are computed or replaced by zero placeholders. Query text, column names,
 * separators and labels come from the companion decoders, which serialize their work on shared
 * lock objects.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty
import kotlin.math.roundToInt

/**
 * StatsQuery implementation holding only the database handle; all other state is the tracker
 * rebuilt by each query call.
 */
internal class RideStatsQuery(
    private val database: DatabaseApi,
) : StatsQuery {

    /**
     * Assigned at the start of every query call and filled while rows are read, so periodStats and
     * timeFrameStats see only the current query's rows; reading it before any query throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var initializer: PeriodTracker

    /**
     * Logger whose tag is produced by the companion string decoder once, when the instance is
     * built.
     */
    private val logger = JedAILogger.getLogger(
        decodeString(
            "",
            "",
            (View.MeasureSpec.makeMeasureSpec(0, 0) + 56228).toChar(),
            Color.rgb(0, 0, 0) + 8765374,
            ""
        ).intern()
    )

    /**
     * Results are appended per activity group in the order period stats, time-frame stats, typical
     * rides, then totals; joint groups follow all single groups.
     */
    override fun query(
        type: Stats.Type,
        days: PeriodBound,
        min: PeriodBound,
    ): List<StatResult> {

        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // Query text is rebuilt by the string decoder on every call instead of being kept in a
        // constant.
        val query = decodeString(
            "",
            "",
            (49522 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)).toChar(),
            View.combineMeasuredStates(0, 0),
            ""
        ).intern()

        // The tracker is replaced before the query runs, so the cursor callback in themesOf
        // records into this call's tracker rather than one left over from a previous call.
        initializer = PeriodTracker()

        // Three bind arguments in order: the days bound, the min bound and the metric key for the
        // requested type. A null from rawQuery becomes an empty list with a warning, and the
        // method then returns an empty result list, because pairGroups drops every empty
        // combination.
        val rows = database.rawQuery<List<RideRecord>>(
            query,
            arrayOf(
                days.value().toString(),
                min.value().toString(),
                StatsMetricProperty.forType(type).key()),
        ) { cursor ->
            themesOf(cursor)
        } ?: emptyRows()

        val all = mutableListOf<StatResult>()
        // Keyed by each record's activity string; insertion order of the mutable map fixes the
        // order in which groups are reported.
        val rowsByPeriodMap = mutableMapOf<String, MutableList<RideRecord>>()

        for (theme in rows) {
            rowsByPeriodMap.getOrPut(theme.activity()) { mutableListOf() }.add(theme)
        }

        // Counts are read only after the cursor has been consumed, and the same two counts gate
        // every group below, joint groups included.
        val timeFrameCount = initializer.timeFrameCount()
        val periodCount = initializer.periodCount()

        for ((periodCode, periodThemes) in rowsByPeriodMap) {
            all.addAll(
                queryPeriodStats(periodCount, periodThemes, periodCode) +
                    queryTimeFrameStats(timeFrameCount, periodThemes, periodCode) +
                    queryTypicalRides(periodThemes, periodCode) +
                    mergeResults(periodThemes, periodCode)
            )
        }

        // Joint groups are built from the per-activity map, so a record can appear in its own
        // group and in several combinations.
        val eligibleForJointPeriods = pairGroups(rowsByPeriodMap)

        for ((periodCode, periodThemes) in eligibleForJointPeriods) {
            all.addAll(
                queryPeriodStats(periodCount, periodThemes, periodCode) +
                    queryTimeFrameStats(timeFrameCount, periodThemes, periodCode) +
                    queryTypicalRides(periodThemes, periodCode) +
                    mergeResults(periodThemes, periodCode)
            )
        }

        return all
    }

    // Builds the combined activity groups, merged per date; groups without records are dropped.
    private fun pairGroups(
        eligibleForJointPeriods: Map<String, List<RideRecord>>,
    ): Map<String, List<RideRecord>> {
        // Three activity types are looked up; any other activity in the map takes part only in its
        // own group.
        val type4 = ActivityInVehicleEvent.typeToString(4)
        val type8 = ActivityInVehicleEvent.typeToString(8)
        val type2 = ActivityInVehicleEvent.typeToString(2)

        val themes4 = eligibleForJointPeriods[type4] ?: emptyList()
        val themes8 = eligibleForJointPeriods[type8] ?: emptyList()
        val themes2 = eligibleForJointPeriods[type2] ?: emptyList()

        // Keys are the concatenated type strings. For example, with records only for type 4, the
        // 4+2, 4+8 and 4+2+8 groups hold type 4's merged records while the 2+8 group is empty and
        // dropped.
        return listOf(
            (type4 + "" + type2) to mergeByDate(type4 + "" + type2, themes4 + themes2),
            (type2 + "" + type8) to mergeByDate(type2 + "" + type8, themes2 + themes8),
            (type4 + "" + type8) to mergeByDate(type4 + "" + type8, themes4 + themes8),
            (type4 + "" + type2 + "" + type8) to
                mergeByDate(type4 + "" + type2 + "" + type8, themes4 + themes2 + themes8)
        ).filter { it.second.isNotEmpty() }.toMap()
    }

    /**
     * Falls back to two zero-valued frequency results when the tracker saw no tracked periods, so
     * callers always get frequency entries for the group.
     */
    private fun queryPeriodStats(
        periodCount: Int,
        themes: List<RideRecord>,
        period: String
    ): List<StatResult> {
        if (periodCount > 0) {
            return periodStats(themes, period)
        }
        return emptyFrequencies(
            decodeString(
                "",
                "",
                Drawable.resolveOpacity(0, 0).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 83625645,
                ""
            ).intern(),
            period
        )
    }

    /**
     * Same fallback as queryPeriodStats, but gated on the tracker's time-frame count and labelled
     * with a different decoded label.
     */
    private fun queryTimeFrameStats(
        timeFrameCount: Int,
        themes: List<RideRecord>,
        period: String
    ): List<StatResult> {
        if (timeFrameCount > 0) {
            return timeFrameStats(themes, period)
        }
        return emptyFrequencies(
            decodeString(
                "",
                "",
                (TextUtils.lastIndexOf("", '0', 0) + 7851).toChar(),
                View.MeasureSpec.getMode(0),
                ""
            ).intern(),
            period
        )
    }

    /**
     * Both placeholders share one label and carry 0.0 in the double slot and 0 in the integer
     * slot.
     */
    private fun emptyFrequencies(label: String, period: String): List<StatResult> {
        return listOf(
            StatResult(
                period,
                label,
                StatValue(Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY, null, 0.0, 0)
            ),
            StatResult(period, label, StatValue(Stats.Type.RIDE_TYPICAL_FREQUENCY, null, 0.0, 0))
        )
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is missing, so a
     * changed query text fails here rather than returning wrong data.
     */
    private fun columnInt(cursor: Cursor, column: String): Int {
        val cursorInd = cursor.getColumnIndexOrThrow(column)
        return cursor.getInt(cursorInd)
    }

    /**
     * Each row yields one RideRecord per piece of its packed entry column, all sharing the row's
     * period, activity, time-frame and days values.
     */
    private fun themesOf(cursor: Cursor): List<RideRecord> {

        val periodsByActivities = ArrayList<RideRecord>()
        cursor.iterate {
            // Column names are decoded on every row, under the table decoder's lock.
            val periodCode = columnInt(
                it,
                decodeArray("", null, null, 127 - TextUtils.getCapsMode("", 0, 0)).intern()
            )
            val activityCode = columnInt(
                it,
                decodeArray("", null, null, 127 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).intern()
            )
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val timeFrame = columnInt(
                it,
                decodeArray(
                    "",
                    null,
                    null,
                    (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 126
                ).intern()
            )
            val days = columnInt(
                it,
                decodeArray("", null, null, Drawable.resolveOpacity(0, 0) + 127).intern()
            )

            // Every row is recorded in the tracker, even one whose entry column is null and so
            // adds no records.
            initializer.record(periodCode, activityCode, timeFrame)

            // A null entry column skips the row's records; otherwise the string is split on a
            // decoded separator and each piece is parsed by parseEntry.
            it.getString(
                it.getColumnIndexOrThrow(
                    decodeArray("", null, null, 126 - TextUtils.indexOf("", '0', 0)).intern()
                )
            )?.let { value ->
                val parts = value.split(
                    decodeArray("", null, null, 127 - (ViewConfiguration.getEdgeSlop() shr 16)).intern()
                )
                if (parts.isNotEmpty()) {
                    periodsByActivities.addAll(
                        parts.map { part ->
                            RideRecord(periodCode, activityCode, timeFrame, days, parseEntry(part))
                        }
                    )
                }
            }
        }

        return periodsByActivities
    }

    /**
     * Only records whose period and activity pair the tracker marked as tracked take part; they
     * are grouped by period key and summarized by typicalStats.
     */
    private fun periodStats(
        themes: List<RideRecord>,
        period: String
    ): List<StatResult> {
        val tracked = themes.filter {
            initializer.isPeriodTracked(it.periodCode(), it.activityCode())
        }
        val grouped = tracked.groupBy { periodKeyOf(it) }
        return typicalStats(
            grouped,
            period,
            decodeString(
                "",
                "",
                KeyEvent.normalizeMetaState(0).toChar(),
                AndroidCharacter.getMirror('0').code + 83625596,
                ""
            ).intern()
        )
    }

    /**
     * Plain sums over the group with no filtering; these three results use the constructor without
     * a label.
     */
    private fun mergeResults(
        rideThemes: List<RideRecord>,
        period: String
    ): List<StatResult> {
        // Sums are Int, so a group's total wraps if it exceeds Int.MAX_VALUE.
        val rideDuration = rideThemes.map { it.duration() }.sum()
        val rideEvents = rideThemes.map { it.events() }.sum()
        val rideDistance = rideThemes.map { it.distance() }.sum()

        return mutableListOf(
            StatResult(period, StatValue(Stats.Type.RIDE_DURATION, null, 0.0, rideDuration)),
            StatResult(period, StatValue(Stats.Type.RIDE_EVENTS, null, 0.0, rideEvents)),
            StatResult(period, StatValue(Stats.Type.RIDE_DISTANCE, null, 0.0, rideDistance)),
        )
    }

    /**
     * Keeps records whose time frame the tracker marked as tracked and groups them by time frame,
     * so each time frame counts as one sample in typicalStats.
     */
    private fun timeFrameStats(
        themes: List<RideRecord>,
        period: String
    ): List<StatResult> {
        val tracked = themes.filter { initializer.isTimeFrameTracked(it.timeFrame()) }
        val grouped = tracked.groupBy { it.timeFrame() }
        val maxVolume = AudioTrack.getMaxVolume()
        return typicalStats(
            grouped,
            period,
            decodeString(
                "",
                "",
                (7851 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                Color.blue(0),
                ""
            ).intern()
        )
    }

    /**
     * Logs a decoded warning, used when rawQuery returned null.
     */
    private fun emptyRows(): List<RideRecord> {
        logger.warning(decodeChars("", (KeyEvent.getMaxKeyCode() shr 16) + 42).intern())
        return emptyList()
    }

    /**
     * With records, reports the typical duration and distance across all records of the group,
     * rounded to the nearest integer; with none, reports zero results under separately decoded
     * labels.
     */
    private fun queryTypicalRides(
        maxPerResultSet: List<RideRecord>,
        period: String
    ): List<StatResult> {
        val results = mutableListOf<StatResult>()
        if (maxPerResultSet.isNotEmpty()) {
            // Each record is one sample; e.g. durations 10, 20 and 30 feed typicalValue as 10.0,
            // 20.0 and 30.0 before rounding.
            val typicalDuration = typicalValue(maxPerResultSet.map { it.duration().toDouble() }).roundToInt()
            val typicalDistances = typicalValue(maxPerResultSet.map { it.distance().toDouble() }).roundToInt()

            val durationLabel = decodeString(
                "",
                "",
                (((Process.getThreadPriority(0) + 20) shr 6) + 61873).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) - 797786909,
                ""
            ).intern()
            results.add(
                StatResult(
                    period,
                    durationLabel,
                    StatValue(Stats.Type.RIDE_TYPICAL_DURATION, null, 0.0, typicalDuration)
                )
            )

            val distanceLabel = decodeString(
                "",
                "",
                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 61873).toChar(),
                View.getDefaultSize(0, 0) - 797786909,
                ""
            ).intern()
            results.add(
                StatResult(
                    period,
                    distanceLabel,
                    StatValue(Stats.Type.RIDE_TYPICAL_DISTANCE, null, 0.0, typicalDistances)
                )
            )
            return results
        }

        val minVolume = AudioTrack.getMinVolume()
        val durationLabel = decodeString(
            "",
            "",
            (TextUtils.indexOf("", "", 0) + 61873).toChar(),
            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) - 797786909,
            ""
        ).intern()
        results.add(
            StatResult(period, durationLabel, StatValue(Stats.Type.RIDE_TYPICAL_DURATION, null, 0.0, 0))
        )
        val distanceLabel = decodeString(
            "",
            "",
            (61873 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
            KeyEvent.keyCodeFromString("") - 797786909,
            ""
        ).intern()
        results.add(
            StatResult(period, distanceLabel, StatValue(Stats.Type.RIDE_TYPICAL_DURATION, null, 0.0, 0))
        )
        return results
    }

    /**
     * Splits one packed entry into a period segment and a metadata segment. A missing separator
     * makes parts[1] throw IndexOutOfBoundsException, and a non-numeric field makes toInt throw
     * NumberFormatException.
     */
    private fun parseEntry(encoded: String): ActivityEntry {
        var enough = 0
        val parts = encoded.split(
            decodeString(
                "",
                "",
                (View.resolveSizeAndState(0, 0, 0) + 64439).toChar(),
                -1019126948 - TextUtils.indexOf("", '0'),
                ""
            ).intern()
        )

        // The first segment is kept as text and becomes the ActivityEntry's period string.
        val period = parts[0]

        val metaParts = parts[1].split(decodeChars("", -KeyEvent.getModifierMetaStateMask().toByte()).intern())

        var hasEnoughData = 0
        var allEvents = 0

        // Fewer than three metadata fields leave all three numbers at 0; fields beyond the third
        // are ignored. A metadata segment holding 3, 1 and 7 yields ActivityEntry(period, 3, 1,
        // 7).
        if (metaParts.size >= 3) {
            enough = metaParts[0].toInt()
            hasEnoughData = metaParts[1].toInt()
            allEvents = metaParts[2].toInt()
        }

        return ActivityEntry(period, enough, hasEnoughData, allEvents)
    }

    /**
     * Records with the same period and activity codes share a PeriodKey value and so fall into one
     * periodStats group.
     */
    private fun periodKeyOf(theme: RideRecord): Int =
        PeriodKey.of(theme.periodCode(), theme.activityCode()).value

    /**
     * The samples go through StatsMath.normalize before StatsMath.typical picks the reported
     * value.
     */
    private fun typicalValue(values: List<Double>): Double =
        StatsMath.typical(StatsMath.normalize(values))

    // Sums records of the same date into a single record of the given activity.
    private fun mergeByDate(activity: String, themes: List<RideRecord>): List<RideRecord> {
        // groupBy never produces an empty group, so each key yields exactly one merged record.
        val byDate = themes.groupBy { groupKey(it.periodCode(), it.activityCode(), it.days()) }
        return byDate.map { (_, group) ->
            if (group.isNotEmpty()) {
                // Example: two records with the same key and events 3 and 5, distances 100 and 40
                // give one record with events 8 and distance 140.
                var events = 0
                var distance = 0
                var duration = 0
                for (record in group) {
                    events += record.events()
                    duration += record.duration()
                    distance += record.distance()
                }
                // Period, activity, time frame and days come from the first record of the group;
                // only the three counters are summed, and the activity string is replaced by the
                // joint group's name.
                RideRecord(
                    group[0].periodCode(),
                    group[0].activityCode(),
                    group[0].timeFrame(),
                    group[0].days(),
                    activity,
                    events,
                    distance,
                    duration
                )
            } else {
                null
            }
        }.filterNotNull()
    }

    /**
     * Merge key for mergeByDate, built by PeriodBound.keyOf from period code, activity code and
     * days.
     */
    private fun groupKey(periodCode: Int, activityCode: Int, days: Int): Int =
        PeriodBound.keyOf(periodCode, activityCode, days)

    /**
     * Turns grouped records into four typical values: records per group, summed events, summed
     * distance and summed duration per group, each reduced with typicalValue.
     */
    private fun typicalStats(
        groups: Map<Int, List<RideRecord>>,
        period: String,
        label: String
    ): List<StatResult> {
        // The days field of each total is the number of records in the group, not a sum of days
        // values. For groups {1: [a, b], 2: [c]} the day counts are 2.0 and 1.0.
        val totals = groups.map { (key, value) ->
            key to PeriodTotals(
                value.size.toDouble(),
                value.map { it.events() }.sum().toDouble(),
                value.map { it.duration() }.sum().toDouble(),
                value.map { it.distance() }.sum()
            )
        }.toMap()

        // The four lists are filled in one pass over the same entries, so index i in each refers
        // to the same group.
        val dayCounts = mutableListOf<Double>()
        val eventCounts = mutableListOf<Double>()
        val distances = mutableListOf<Double>()
        val durations = mutableListOf<Double>()
        for (entry in totals.entries) {
            val value = entry.value
            dayCounts.add(value.days)
            eventCounts.add(value.events)
            distances.add(value.distance)
            durations.add(value.duration)
        }

        // Frequencies go into the double slot unrounded, while distance and duration are rounded
        // into the integer slot.
        return listOf(
            StatResult(
                period,
                label,
                StatValue(Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY, null, typicalValue(dayCounts), 0)
            ),
            StatResult(
                period,
                label,
                StatValue(Stats.Type.RIDE_TYPICAL_FREQUENCY, null, typicalValue(eventCounts), 0)
            ),
            StatResult(
                period,
                label,
                StatValue(Stats.Type.RIDE_TYPICAL_DISTANCE, null, 0.0, typicalValue(distances).roundToInt())
            ),
            StatResult(
                period,
                label,
                StatValue(Stats.Type.RIDE_TYPICAL_DURATION, null, 0.0, typicalValue(durations).roundToInt())
            )
        )
    }

    companion object {
        /**
         * Constants mixed into every decoded character by decodeString alongside its key stream.
         */
        private var cipherSalt = 0
        private var cipherPad = '\u0000'
        private var cipherSeed = -3360650268136280802L
        /**
         * Round keys used by each of the sixteen rounds in decodeChars.
         */
        private var roundKeyLeft1 = '\u2d79'
        private var roundKeyLeft2 = '\u6abc'
        private var roundKeyRight1 = '\ucf3f'
        private var roundKeyRight2 = '\u5044'

        /**
         * Lookup table, base subtracted from each looked-up code and mode flags used by
         * decodeArray.
         */
        private var decodeTable = CharArray(0)
        private var decodeBase = 291
        private var decodeFromBytes = true
        private var decodeFromChars = true

        // Decodes an encrypted string literal with a rolling key stream.
        private fun decodeString(key: String?, seed: String?, mask: Char, shift: Int, data: String?): String {
            // Key and seed arrays are cloned inside the lock, so the caller's arrays are never
            // modified; a null key, seed or data throws NullPointerException.
            val dataChars = data?.toCharArray()
            val seedChars = seed?.toCharArray()
            val keyChars = key?.toCharArray()
            return synchronized(StringCipherState.lock) {
                val keyState = keyChars!!.clone()
                val seedState = seedChars!!.clone()
                // The mask is folded into the first key character and the shift into the third
                // seed character before the stream starts. Key and seed are indexed modulo 4, so
                // both need at least four characters.
                keyState[0] = (mask.code xor keyState[0].code).toChar()
                seedState[2] = (seedState[2].code + shift).toChar()
                val length = dataChars!!.size
                val out = CharArray(length)
                StringCipherState.index = 0
                // Each step derives a value from one key character and one seed character, writes
                // it back into key and seed state, and XORs it with the data character and the
                // salt constants to produce an output character.
                while (StringCipherState.index < length) {
                    val index = StringCipherState.index
                    val next = (index + 2) % 4
                    val last = (index + 3) % 4
                    val scaled = keyState[index % 4].code * 32718
                    val carry = seedState[next]
                    val value = ((scaled + carry.code) % 65535).toChar()
                    StringCipherState.value = value
                    seedState[last] = ((keyState[last].code * 32718 + carry.code) / 65535).toChar()
                    keyState[last] = value
                    val position = StringCipherState.index
                    out[position] = ((value.code xor dataChars[position].code).toLong() xor
                        cipherSeed xor
                        cipherSalt.toLong() xor
                        cipherPad.code.toLong()).toInt().toChar()
                    StringCipherState.index = position + 1
                }
                String(out)
            }
        }

        // Decodes an encrypted string literal two characters at a time and keeps the first length characters.
        private fun decodeChars(data: String?, length: Int): String {
            // Input is consumed in pairs, so an odd-length source throws
            // ArrayIndexOutOfBoundsException when the last pair is read.
            val input = data?.toCharArray()
            return synchronized(BlockCipherState.lock) {
                val source = input!!
                val out = CharArray(source.size)
                BlockCipherState.index = 0
                val block = CharArray(2)
                while (BlockCipherState.index < source.size) {
                    var position = BlockCipherState.index
                    block[0] = source[position]
                    position++
                    block[1] = source[position]
                    // Sixteen rounds run per pair, each updating the second character from the
                    // first and then the first from the new second, with sum decreasing by a fixed
                    // step per round.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val right = block[1]
                        val left = block[0]
                        val newRight = (right.code - (((left.code + sum) xor
                            ((left.code shl 4) + roundKeyLeft1.code)) xor
                            ((left.code ushr 5) + roundKeyRight1.code))).toChar()
                        block[1] = newRight
                        val mixed = (newRight.code + sum) xor ((newRight.code shl 4) + roundKeyLeft2.code)
                        block[0] = (left.code - (((newRight.code ushr 5) + roundKeyRight2.code) xor mixed)).toChar()
                        sum -= 40503
                    }
                    val target = BlockCipherState.index
                    out[target] = block[0]
                    out[target + 1] = block[1]
                    BlockCipherState.index = target + 2
                }
                // Only the first length characters are kept, so trailing padding from the pairwise
                // block is dropped.
                String(out, 0, length)
            }
        }

        // Decodes an encrypted string literal through a lookup table, reading the source backwards.
        private fun decodeArray(byteSource: String?, charSource: String?, codes: IntArray?, offset: Int): String {
            // Whichever source is chosen is read from its end backwards; each code is moved by
            // offset to index the table, and base is subtracted from the looked-up character.
            val chars = charSource?.toCharArray()
            val bytes = byteSource?.toByteArray(charset(""))
            return synchronized(TableCipherState.lock) {
                val table = decodeTable
                val base = decodeBase
                // The byte source is used while decodeFromBytes is set, the char source while
                // decodeFromChars is set, and the int codes otherwise.
                if (decodeFromBytes) {
                    TableCipherState.length = bytes!!.size
                    val out = CharArray(TableCipherState.length)
                    TableCipherState.index = 0
                    while (TableCipherState.index < TableCipherState.length) {
                        val position = TableCipherState.index
                        // The byte branch adds offset, while the char and int branches subtract
                        // it.
                        out[position] = (table[bytes[TableCipherState.length - 1 - position] + offset].code - base).toChar()
                        TableCipherState.index = position + 1
                    }
                    return@synchronized String(out)
                }
                if (decodeFromChars) {
                    TableCipherState.length = chars!!.size
                    val out = CharArray(TableCipherState.length)
                    TableCipherState.index = 0
                    while (TableCipherState.index < TableCipherState.length) {
                        val position = TableCipherState.index
                        out[position] = (table[chars[TableCipherState.length - 1 - position].code - offset].code - base).toChar()
                        TableCipherState.index = position + 1
                    }
                    return@synchronized String(out)
                }
                TableCipherState.length = codes!!.size
                val out = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    val position = TableCipherState.index
                    out[position] = (table[codes[TableCipherState.length - 1 - position] - offset].code - base).toChar()
                    TableCipherState.index = position + 1
                }
                String(out)
            }
        }
    }
}
