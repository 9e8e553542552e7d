/*
 * Counts stats records of one type within a time range, grouped by key. getStats gets its SQL text
 * from decode, binds the range bounds and the metric key, and passes the cursor to mapCursor.
 * mapCursor reads every row with readRows and sums the counts per group with groupCounts. decode
 * keeps its loop position in static fields of CharCipher, so it runs inside that class's lock.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.widget.ExpandableListView
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty
import kotlin.math.sign

class StatsRepository(
    private val database: DatabaseApi
) : StatsSource {

    override fun getStats(
        type: Stats.Type,
        fromTime: TimePoint,
        toTime: TimePoint
    ): List<StatsResult> {
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        // The length argument is the negated sign of a packed child position, and intern returns
        // the canonical instance of the decoded text.
        val query = decode("", -packedPositionForChild.sign).intern()
        // The order is start time, end time, metric key, and it must match the order of the
        // query's placeholders.
        val args = arrayOf(
            fromTime.value.toString(),
            toTime.value.toString(),
            StatsMetricProperty.of(type).key
        )
        // A null result from rawQuery becomes an empty list.
        return database.rawQuery(query, args) { cursor -> 
            mapCursor(cursor)
        } ?: emptyList()
    }

    companion object {
        private const val KEY = 8594692896529254015L

        /**
         * Decodes an encoded string constant.
         */
        private fun decode(encoded: String?, length: Int): String {
            val chars = encoded?.toCharArray()
            // CharCipher.index and offset are shared loop state, so callers that are not
            // synchronized would overwrite each other's position.
            synchronized(CharCipher.LOCK) {
                val buffer = CharCipher.expand(KEY, chars, length)
                CharCipher.index = 4
                // The first four characters seed the rest: for example, position 6 is XORed with
                // position 2 and with 2 * KEY, then truncated to a Char.
                while (CharCipher.index < buffer.size) {
                    CharCipher.offset = CharCipher.index - 4
                    val position = CharCipher.index
                    buffer[position] = (buffer[position].code.toLong() xor
                            buffer[position % 4].code.toLong() xor
                            (CharCipher.offset.toLong() * KEY)).toInt().toChar()
                    CharCipher.index++
                }
                // The result drops the four seed characters.
                return String(buffer, 4, buffer.size - 4)
            }
        }

        /**
         * Each result carries JEMA_EVENTS, a null and 0.0, whatever type was requested; only the
         * key and count vary.
         */
        private fun mapCursor(
            cursor: Cursor
        ): List<StatsResult> = cursor.readRows()
            .groupCounts()
            .map { (group, count) ->
                StatsResult(group.key,
                        StatsRecord(Stats.Type.JEMA_EVENTS, null, 0.0, count))
            }

        private fun Cursor.readRows(): List<StatsRow> {
            val rows = mutableListOf<StatsRow>()
            iterate {
                rows.add(StatsRow.from(this))
            }
            return rows
        }

        /**
         * groupBy keeps first-appearance order, so rows (A,2), (B,1), (A,3) give [(A,5), (B,1)].
         */
        private fun List<StatsRow>.groupCounts(): List<Pair<StatsGroup, Int>> =
            groupBy { it.group }
                .mapValues { (_, rows) ->
                    rows.map { it.count }.sum()
                }.toList()
    }
}
