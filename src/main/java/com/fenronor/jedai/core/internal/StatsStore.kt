/*
 * Keeps Stats objects in a concurrent in-memory map keyed by the string DatabaseHelper.convert
 * produces for each one, and serves the TransitionBroadcastReceiver operations from it. Writes go
 * through put or putAll, which derive that key themselves, while get and remove expect the caller
 * to pass a key already in that converted form. filter scans every stored value and re-keys the
 * matches by their index fields instead of the stored key. The companion object holds the match
 * predicate and a table-driven string decoder that builds the logger name.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.KeyEvent
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.logger.JedAILogger
import java.util.concurrent.ConcurrentHashMap

class StatsStore constructor(
    private val databaseHelper: DatabaseHelper,
    time: SystemTime,
    collector: DebugEventCollector,
): TransitionBroadcastReceiver {

    private val logger = JedAILogger.getLogger(unscrambleBytes("", TextUtils.lastIndexOf("", '0') + 57, (106 - KeyEvent.getDeadChar(0, 0)).toByte()).intern())
    /**
     * Keyed by DatabaseHelper.convert(stats), so a second Stats that converts to the same key
     * replaces the first.
     */
    private val statsByName = ConcurrentHashMap<String, Stats>()

    /**
     * Last write wins for a converted key, and the entry and resulting map size are logged at fine
     * level.
     */
    private fun putStats(statsKey: Stats) {
        statsByName[databaseHelper.convert(statsKey)] = statsKey
        logger.fine("" + statsKey)
        logger.fine("" + statsByName.size + "")
    }

    /**
     * The id is used as given, with no conversion, so it must already match a stored converted
     * key.
     */
    override fun get(id: String): Stats? = getStats(id)

    override fun put(item: Stats) = putStats(item)

    /**
     * toList copies the values, so later puts or removes do not change the returned list.
     */
    override fun values(): List<Stats> = statsByName.values.toList()

    override fun remove(path: String) = removeStats(path)

    private fun getStats(key: String): Stats? {
        val stats = statsByName[key]
        logger.fine("" + key + "" + stats)
        return stats
    }

    override fun clear() {
        statsByName.clear()
    }

    // Returns null when no stored stats match.
    override fun filter(name: String, t: TimeRange, statsFilter: StatsFilter): Map<String, Stats>? {
        // Each value is cast to StatsEntry, so every stored Stats must be one. Matches are keyed
        // by index1 followed by index2 when present: index1 "a" with index2 "7" gives "a7", and a
        // null index2 gives "a". When matches share a key, associateBy keeps the later one.
        return statsByName.values.filter {
            (it as StatsEntry).matches(name, t, statsFilter)
        }
            .takeIf { it.isNotEmpty() }
            ?.associateBy { "${it.index1}${if (it.index2 != null) "${it.index2}" else ""}" }
    }

    /**
     * Uses the same keying as putStats, entry by entry in list order, so a later entry with the
     * same converted key wins. The size is logged once, after all inserts.
     */
    override fun putAll(from: List<Stats>) {
        for (entry in from) {
            statsByName[databaseHelper.convert(entry)] = entry
        }
        logger.fine("" + statsByName.size)
        logger.fine("" + from + "")
    }

    private fun removeStats(key: String) {
        statsByName.remove(key)
    }

    /**
     * Returns the backing map itself, so callers see later changes made through this store.
     */
    override fun asMap(): Map<String, Stats> {
        return statsByName
    }

    override fun hasEntries(): Boolean {
        if (statsByName.isEmpty()) {
            return false
        }
        return true
    }

    private companion object {
        /**
         * Grid read row-major with pairWidth cells per row; unscrambleBytes reads it at row *
         * width + column.
         */
        private var pairTable = charArrayOf()
        private var pairWidth = '\u0006'

        private fun StatsEntry.matches(
            name: String,
            t: TimeRange,
            statsFilter: StatsFilter
        ): Boolean {
            // All five conditions must hold. timeRange is compared by identity, so an equal but
            // distinct TimeRange object does not match.
            return this.name == name && isIndexed && timeRange === t && key == statsFilter.key
                    && header == statsFilter.header
        }

        // Decodes a string scrambled pairwise through a substitution table, then unmasks each char with a fixed XOR.
        private fun unscrambleBytes(s: String, length: Int, shift: Byte): String {
            val source = s.toCharArray()
            synchronized(PairCipherState.lock) {
                val table = pairTable
                val width = pairWidth.code
                val out = CharArray(length)
                val end: Int
                // With an odd length the last char has no partner, so it is only shifted back, and
                // the pair loop stops before it.
                if (length % 2 != 0) {
                    end = length - 1
                    out[end] = (source[end].code - shift).toChar()
                } else {
                    end = length
                }
                // The loop counters live in PairCipherState, which is why the whole decode runs
                // under its lock.
                if (end > 1) {
                    PairCipherState.index = 0
                    while (PairCipherState.index < end) {
                        PairCipherState.first = source[PairCipherState.index]
                        PairCipherState.second = source[PairCipherState.index + 1]
                        // A pair of identical chars skips the table and is only shifted back.
                        if (PairCipherState.first == PairCipherState.second) {
                            out[PairCipherState.index] = (PairCipherState.first.code - shift).toChar()
                            out[PairCipherState.index + 1] = (PairCipherState.second.code - shift).toChar()
                        } else {
                            // Each code splits into a grid row and column; with width 6, code 14
                            // gives row 2, column 2.
                            PairCipherState.firstRow = PairCipherState.first.code / width
                            PairCipherState.firstColumn = PairCipherState.first.code % width
                            PairCipherState.secondRow = PairCipherState.second.code / width
                            PairCipherState.secondColumn = PairCipherState.second.code % width
                            // In the same column, both rows step back one, wrapping from row 0 to
                            // row width - 1.
                            if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                                PairCipherState.firstRow = (PairCipherState.firstRow + width - 1) % width
                                PairCipherState.secondRow = (PairCipherState.secondRow + width - 1) % width
                                val firstIndex = PairCipherState.firstRow * width + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * width + PairCipherState.secondColumn
                                val position = PairCipherState.index
                                out[position] = table[firstIndex]
                                out[position + 1] = table[secondIndex]
                            } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                                // In the same row, both columns step back one, with the same wrap.
                                PairCipherState.firstColumn = (PairCipherState.firstColumn + width - 1) % width
                                PairCipherState.secondColumn = (PairCipherState.secondColumn + width - 1) % width
                                val firstIndex = PairCipherState.firstRow * width + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * width + PairCipherState.secondColumn
                                val position = PairCipherState.index
                                out[position] = table[firstIndex]
                                out[position + 1] = table[secondIndex]
                            } else {
                                // Otherwise the two chars swap columns and take the opposite
                                // corners of their rectangle.
                                val firstIndex = PairCipherState.firstRow * width + PairCipherState.secondColumn
                                val secondIndex = PairCipherState.secondRow * width + PairCipherState.firstColumn
                                val position = PairCipherState.index
                                out[position] = table[firstIndex]
                                out[position + 1] = table[secondIndex]
                            }
                        }
                        PairCipherState.index += 2
                    }
                }
                for (index in 0 until length) {
                    // The XOR covers every position, both table-substituted and shift-only chars.
                    out[index] = (out[index].code xor 0x359a).toChar()
                }
                return String(out)
            }
        }
    }
}
