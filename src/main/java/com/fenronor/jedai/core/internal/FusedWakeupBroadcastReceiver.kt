/*
 * Implements StatsRepository as a thin layer that forwards reads, writes, clears and metric
 * updates to an ISharedPreferencesFactory, adding only argument normalisation and guards.
 * Timestamps equal to the USE_CURRENT_TIME sentinel are replaced with systemTime's current time
 * before forwarding. The accepted Stats.Type values are shared state held in types, which starts
 * empty, so recordSample and collectStats reject every type until setTypes has been called.
 * storeByName refuses names that clash with built-in type values, and recordSample also reports
 * thread CPU time to cpuStatsProvider. A private decodeText helper builds log and label strings
 * from a character table.
 */
package com.fenronor.jedai.core.internal

import android.os.SystemClock
import com.fenronor.jedai.common.stats.MetricsType
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.common.CpuStatsProvider
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator

class FusedWakeupBroadcastReceiver(
    private val systemTime: SystemTime,
    private val sharedPreferencesFactory: ISharedPreferencesFactory,
    private val cpuStatsProvider: CpuStatsProvider
) : StatsRepository {

    private val logger = JedAILogger.getLogger(FusedWakeupBroadcastReceiver::class.java)

    /**
     * Whitelist consulted by hasType. setTypes replaces it wholesale rather than merging, and it
     * is empty until then, so recordSample and collectStats return null for every type before the
     * first call.
     */
    private var types = emptySet<Stats.Type>()

    override fun setTypes(types: Set<Stats.Type>) {
        this.types = types
    }

    override fun loadStatsFor(
        key: String,
        range: TimeRange?,
        timeMillis: Long,
        startIndex: Long?
    ): Map<String, Stats>? {
        // The sentinel check happens here, so the factory always receives a concrete time; any
        // other value, including zero or negatives, passes through unchanged.
        val newTimeMillis = when (timeMillis) {
            USE_CURRENT_TIME -> systemTime.currentTimeMillis()
            else -> timeMillis
        }
        // This public overload queries by key alone and passes null for the type, unlike
        // collectStats, which passes both type.value and the type itself.
        return loadStatsFor(key, null, range, newTimeMillis, startIndex)
    }

    private fun loadStatsFor(
        key: String?,
        type: Stats.Type?,
        range: TimeRange?,
        timeMillis: Long,
        startIndex: Long?
    ): Map<String, Stats>? {
        return sharedPreferencesFactory.collectStatsFor(
            key,
            type,
            range,
            timeMillis,
            startIndex
        )
    }

    override fun storeStats(stats: Stats) {
        sharedPreferencesFactory.storeStats(stats)
    }

    override fun clearOverall(type: String) {
        // Clearing overall is clearStats with both index bounds null and the range fixed to
        // TimeRange.OVERALL.
        sharedPreferencesFactory.clearStats(
            type,
            null,
            null,
            TimeRange.OVERALL
        )
    }

    override fun clearStats(type: String, endIndex: String?, startIndex: String?, range: TimeRange?) {
        sharedPreferencesFactory.clearStats(
            type,
            endIndex,
            startIndex,
            range
        )
    }

    override fun storeConfigs(
        from: String,
        saveConfigs: SaveConfigs,
        endIndex: String?,
        startIndex: String?
    ) {
        // Routes through storeByName with no time range, so config saves under a name matching a
        // built-in type are rejected and logged exactly like direct storeByName calls.
        storeByName(
            from,
            saveConfigs,
            endIndex,
            startIndex,
            null
        )
    }

    override fun updateMetrics(
        name: String,
        type: MetricsType,
        range: TimeRange?,
        statsCalculator: StatsCalculator?,
        timeMillis: Long?
    ) {
        sharedPreferencesFactory.updateCalculator(
            name,
            type,
            statsCalculator,
            range,
            timeMillis
        )
    }

    override fun warnIfNotReady() {
        // Only logs a warning; callers are not blocked, and later calls still reach the factory
        // whether or not it is ready.
        if (!sharedPreferencesFactory.isReady()) {
            logger.warning(
                decodeText(
                    intArrayOf(),
                    "",
                    true
                ).intern()
            )
        }
    }

    override fun getAllStats(): Map<String, Stats> {
        return sharedPreferencesFactory.getAllStats()
    }

    override fun getTypeNames(): List<String> {
        return sharedPreferencesFactory.getTypeNames()
    }

    override fun loadStatsMap(values: Map<String, Pair<Stats.Type, Collection<TimeRange>>>): Map<String, Stats> {
        return sharedPreferencesFactory.fetchStatsForMap(values)
    }

    /**
     * Stores stats under a custom name. Names that match a built-in stats type are rejected.
     */
    override fun storeByName(from: String, saveConfigs: SaveConfigs, endIndex: String?, startIndex: String?, time: TimeRange?) {
        // The comparison is case-insensitive via isKnownType, so a name that differs from a type
        // value only in letter case is also refused; nothing is stored and the caller gets no
        // signal besides the log.
        if (isKnownType(from)) {
            logger.error("" + from + "")
            return
        }
        // The Stats.Type comes from saveConfigs, while from becomes the string name passed as the
        // first argument to storeWithType.
        val type = saveConfigs.type
        store(from, type, saveConfigs, endIndex, startIndex, time)
    }

    override fun saveStats(from: Stats.Type, saveConfigs: SaveConfigs, endIndex: String?, startIndex: String?) {
        // Unlike storeByName, no name check runs here: the custom name is null and the time range
        // takes store's default of null.
        store(null, from, saveConfigs, endIndex, startIndex)
    }

    override fun saveCalculated(
        type: Stats.Type,
        saveConfigs: SaveConfigs,
        metrics: StatsCalculator?,
        counter: Long?
    ) {
        sharedPreferencesFactory.saveCalculated(
            type,
            saveConfigs,
            metrics,
            counter
        )
    }

    override fun fetchStatsInRange(
        region: String,
        key: String?,
        subKey: String?,
        timeRange: TimeRange?,
        timestamp: Long,
        stats: Long?
    ): Stats? {
        val newKey = when (timestamp) {
            USE_CURRENT_TIME -> systemTime.currentTimeMillis()
            else -> timestamp
        }
        // region is passed as the type string with a null Stats.Type, and it is never checked
        // against types, so this path records even when setTypes was never called.
        return recordStats(region, null, key, subKey, timeRange, newKey, stats)
    }

    override fun recordSample(
        type: Stats.Type,
        key: String?,
        subKey: String?,
        timeRange: TimeRange?,
        timestamp: Long,
        id: Long?
    ): Stats? {

        // Thread CPU time is read before the type check, but the early return below skips the
        // cpuStatsProvider update, so rejected calls are not measured.
        // SystemClock.currentThreadTimeMillis returns milliseconds.
        val startCpuNanos = SystemClock.currentThreadTimeMillis()
        if (!hasType(type)) {
            logger.error("" + type.value + "")
            return null
        }
        // Types with a single time range ignore the caller's timeRange, even a null one, and use
        // their defaultTimeRange instead.
        val newTimeRange = when {
            type.hasSingleTimeRange() -> type.defaultTimeRange
            else -> timeRange
        }
        val newStartTime = when (timestamp) {
            USE_CURRENT_TIME -> systemTime.currentTimeMillis()
            else -> timestamp
        }
        val result = recordStats(
            type.value,
            type,
            key,
            subKey,
            newTimeRange,
            newStartTime,
            id
        )
        val endCpuNanos = SystemClock.currentThreadTimeMillis()
        // Reports the thread CPU time spent recording; for example, readings of 40 and 43 give 3.
        // The value is passed along with true and a label built by decodeText.
        cpuStatsProvider.update(endCpuNanos - startCpuNanos, true, decodeText(intArrayOf(), "", true).intern())
        return result
    }

    override fun collectStats(
        type: Stats.Type,
        range: TimeRange?,
        currentTime: Long,
        limit: Long?
    ): Map<String, Stats>? {
        // Unknown types are logged and yield null rather than an empty map, so callers must handle
        // null. Known types query with type.value as the key.
        return when {
            hasType(type) -> {
                val newCurrentTime = when (currentTime) {
                    USE_CURRENT_TIME -> systemTime.currentTimeMillis()
                    else -> currentTime
                }
                loadStatsFor(
                    type.value,
                    type,
                    range,
                    newCurrentTime,
                    limit
                )
            }

            else -> {
                logger.error("" + type.value + "")
                null
            }
        }
    }

    /**
     * Plain set membership, so Stats.Type equality decides the result.
     */
    private fun hasType(type: Stats.Type): Boolean {
        return type in types
    }

    private fun store(
        type: String?,
        name: Stats.Type,
        saveConfigs: SaveConfigs,
        endIndex: String?,
        startIndex: String?,
        time: TimeRange? = null,
    ) {
        // Adds no logic of its own; the default null time lets saveStats omit that argument.
        sharedPreferencesFactory.storeWithType(type, name, saveConfigs, endIndex, startIndex, time)

    }

    private fun recordStats(
        type: String?,
        name: Stats.Type?,
        key: String?,
        subKey: String?,
        timeRange: TimeRange?,
        timeMillis: Long,
        startIndex: Long?
    ): Stats? {
        return sharedPreferencesFactory.recordStats(
            type,
            name,
            key,
            subKey,
            timeRange,
            timeMillis,
            startIndex
        )
    }
}

// Timestamp value meaning "use the current time".
private const val USE_CURRENT_TIME = -123456789L

/**
 * Builds an uppercase list of every Stats.Type value on each call and checks membership against
 * the uppercased name, so the cost grows with the number of entries.
 */
private fun isKnownType(type: String) =
    type.uppercase() in Stats.Type.entries.map { it.value.uppercase() }

// Decodes an obfuscated string from [table].
private fun decodeText(codes: IntArray, seed: String?, reversePre: Boolean): String {
    // The seed bytes are taken before the lock. A null seed skips the mixing step below.
    val bytes = seed?.toByteArray(charset(""))
    // The lock guards DecodeState2.position, a loop index shared by all callers, so concurrent
    // decodes cannot interleave their positions.
    synchronized(DecodeState2.lock) {
        // codes holds four parameters: the start offset into table, the output length, a
        // per-character subtraction and a rotation count.
        val rot = codes[0]
        val length = codes[1]
        val tap = codes[2]
        val rev = codes[3]

        var input = CharArray(length)
        System.arraycopy(table, rot, input, 0, length)

        if (bytes != null) {
            val xored = CharArray(length)
            DecodeState2.position = 0
            var prev = 0
            // Each output character is twice the input code, plus one where the seed byte equals
            // 1, minus the previous output character. For example, input 10, seed byte 1 and
            // previous 5 give 20 + 1 - 5 = 16. The seed must supply at least length bytes.
            while (DecodeState2.position < length) {
                if (bytes[DecodeState2.position].toInt() == 1) {
                    xored[DecodeState2.position] = (input[DecodeState2.position].code shl 1).inc().minus(prev).toChar()
                } else {
                    xored[DecodeState2.position] = (input[DecodeState2.position].code shl 1).minus(prev).toChar()
                }
                prev = xored[DecodeState2.position].code
                DecodeState2.position++
            }
            input = xored
        }

        // Rotates left by rev so that the first rev characters move to the end; "abcde" with rev 2
        // becomes "cdeab".
        if (rev > 0) {
            val tmp = CharArray(length)
            System.arraycopy(input, 0, tmp, 0, length)
            val left = length - rev
            System.arraycopy(tmp, 0, input, left, rev)
            System.arraycopy(tmp, rev, input, 0, left)
        }

        // Reverses the character order after the rotation, so the order of these steps shapes the
        // final string.
        if (reversePre) {
            val tmp = CharArray(length)
            DecodeState2.position = 0
            while (DecodeState2.position < length) {
                tmp[DecodeState2.position] = input[length - DecodeState2.position - 1]
                DecodeState2.position++
            }
            input = tmp
        }

        // Subtracts codes[2] from every character code as the last step, after rotation and
        // reversal.
        if (tap > 0) {
            DecodeState2.position = 0
            while (DecodeState2.position < length) {
                input[DecodeState2.position] = input[DecodeState2.position].code.minus(codes[2]).toChar()
                DecodeState2.position++
            }
        }

        return String(input)
    }
}

/**
 * Source characters that decodeText slices, starting at codes[0] and taking codes[1] characters.
 */
private val table = CharArray(0)
