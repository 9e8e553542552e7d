/*
 * Runs one grouped SQL aggregate over the AggregationDaily table for a single metric and returns
 * one AggregationResult per WeekDay row. aggregate assembles the query from three parts: an
 * aggregate function name produced by one of the companion's string builders, the column named by
 * the metric's data type, and an optional filter clause. It binds the two headers' times and the
 * metric name, then hands the cursor to buildResults and toResults. Those builders share companion
 * state (tables and flags set by initTables at class load) and serialise on the lock objects of
 * CharValues, IntTables and IntValues, whose index fields they reuse as loop counters.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.isEmpty
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.stats.DataType
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty

/**
 * Implements AggregationSource for daily rows; useAlternate picks which string builder produces
 * the aggregate function name, and database supplies rawQuery.
 */
class DailyAggregation(
    private val useAlternate: Boolean,
    private val database: DatabaseApi
) : AggregationSource {

    companion object {

        /**
         * Shared step counters, rewritten modulo 128 at several points, so each stays in 0..127.
         */
        private var counter1 = 1
        private var counter2 = 0

        /**
         * Key schedule source for decodeBlocks; it must hold at least 18 entries, because the
         * rounds index keys[0] to keys[17].
         */
        private var tableKey: IntArray = intArrayOf()

        /**
         * Checked first in unscramble; while true the byte input path wins over the char and int
         * paths.
         */
        private var useByteKey: Boolean = false

        /**
         * Subtracted from every char code looked up in charTable by unscramble; initTables sets it
         * to 220.
         */
        private var tableOffset = 0

        private var useCharKey: Boolean = false

        private var charTable: CharArray = charArrayOf()

        /**
         * Companion initialisers run in textual order, so initTables runs before logger is
         * assigned and before localChars gets its empty initial value.
         */
        init {
            initTables()
        }

        private val logger: JedAILogger = JedAILogger.getLogger(DailyAggregation::class.java)

        init {
            counter1 = (counter2 + 15) % 128
        }

        private var lambdaCounter1 = 1
        private var lambdaCounter2 = 0

        private var localChars: CharArray = charArrayOf()

        /**
         * Resets the shared tables and flags; with both flags true, unscramble always takes its
         * byte path.
         */
        fun initTables() {
            tableKey = intArrayOf()
            tableOffset = 220
            useCharKey = true
            charTable = charArrayOf()
            useByteKey = true
        }

        /**
         * Returns null for an empty cursor after a fine-level log, otherwise the per-row list from
         * toResults; a null here reaches aggregate's warning branch only if rawQuery passes the
         * lambda's result through.
         */
        private fun buildResults(
            metricType: Stats.Type, dataType: DataType, metricName: String,
            request: HttpRequestHeader, aggregateFunction: String, cursor: Cursor
        ): MutableList<AggregationResult>? {
            counter1 = (counter2 + 63) % 128

            if (cursor.isEmpty()) {

                logger.fine {
                    "Data not found during aggregation $aggregateFunction calculating for metricType = ${dataType.value}," +
                            " metricName = $metricName, tableName = AggregationDaily, startDate = ${request.startDate()}"
                }
                counter1 = (counter2 + 17) % 128
                return null
            }

            return toResults(
                cursor,
                metricType,
                dataType,
                metricName,
                request
            )
        }

        /**
         * Turns every cursor row into one AggregationResult, in cursor order, which is the order
         * of the GROUP BY WeekDay groups.
         */
        private fun toResults(
            cursor: Cursor, metricType: Stats.Type, dataType: DataType, metricName: String,
            request: HttpRequestHeader
        ): MutableList<AggregationResult> {
            val results = mutableListOf<AggregationResult>()

            cursor.iterate {

                // The weekday column is looked up by name, so a missing column throws
                // IllegalArgumentException from getColumnIndexOrThrow.
                val date = FenronorDateUtils.weekDayName(
                    cursor.getInt(cursor.getColumnIndexOrThrow(shuffleChars(intArrayOf(), "", false).intern()))
                )
                val configs = ResultConfigs(metricType)

                // Column 1 is the COUNT(...) column of the SELECT, because value is column 0 and
                // WeekDay is column 2.
                val count = cursor.getInt(1)

                // A zero-count row is still added, but with configs that were never loaded from
                // the cursor.
                if (count == 0) {
                    lambdaCounter1 = (lambdaCounter2 + 75) % 128

                    logger.fine(
                        shuffleChars(intArrayOf(), "", false).intern(),
                        dataType.value,
                        metricName,
                        shuffleChars(intArrayOf(), "", true).intern(),
                        request.startDate()
                    )
                } else {

                    configs.load(cursor)
                    lambdaCounter1 = (lambdaCounter2 + 101) % 128
                }

                // Each row yields exactly one result, whichever branch ran.
                results.add(AggregationResult(date, configs))
            }

            val step = counter1 + 61
            counter2 = step % 128
            if (step % 2 != 0) {
                97 / 0
            }
            return results
        }

        // Decodes an obfuscated string from a char table, a flag string, a rotation and a shift.
        private fun shuffleChars(params: IntArray, bits: String?, reverse: Boolean): String {
            // Flags are read as raw ISO-8859-1 bytes, so each char of bits becomes one byte and a
            // byte equal to 1 marks a set bit.
            val flags = bits?.toByteArray(Charsets.ISO_8859_1)

            synchronized(CharValues.lock) {

                // params needs at least four entries, and start plus length must fit inside
                // localChars, or arraycopy throws.
                val start = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]

                var result = CharArray(length)
                System.arraycopy(localChars, start, result, 0, length)

                // Each output char is twice the input code, plus the flag bit, minus the previous
                // output. For example, codes 50 and 60 with flags 1 and 0 give 101, then 120 minus
                // 101, which is 19.
                if (flags != null) {
                    val array = CharArray(length)
                    CharValues.index = 0
                    var previous = 0
                    while (CharValues.index < length) {
                        val index = CharValues.index
                        if (flags[index].toInt() == 1) {
                            array[index] = ((result[index].code shl 1) + 1 - previous).toChar()
                        } else {
                            array[index] = ((result[index].code shl 1) - previous).toChar()
                        }
                        previous = array[index].code
                        CharValues.index = index + 1
                    }
                    result = array
                }

                // Rotates left by rotation places. For example, with length 5 and rotation 2,
                // "abcde" becomes "cdeab".
                if (rotation > 0) {
                    val array = CharArray(length)
                    System.arraycopy(result, 0, array, 0, length)
                    val rest = length - rotation
                    System.arraycopy(array, 0, result, rest, rotation)
                    System.arraycopy(array, rotation, result, 0, rest)
                }

                // Reversal runs after the rotation, so the order of these steps changes the
                // result.
                if (reverse) {
                    val array = CharArray(length)
                    CharValues.index = 0
                    while (CharValues.index < length) {
                        val index = CharValues.index
                        array[index] = result[length - index - 1]
                        CharValues.index = index + 1
                    }
                    result = array
                }

                // The shift is applied last, lowering every char code by the same amount.
                if (shift > 0) {
                    CharValues.index = 0
                    while (CharValues.index < length) {
                        val index = CharValues.index
                        result[index] = (result[index].code - shift).toChar()
                        CharValues.index = index + 1
                    }
                }

                return String(result)
            }
        }

        // Decodes an obfuscated string from pairs of ints run through a keyed round function.
        private fun decodeBlocks(arr: IntArray, seed: Int): String {
            // Reads the ints in pairs, so arr.size must be even; each pair becomes one 64-bit
            // block split into 32-bit left and right halves.
            synchronized(IntTables.lock) {
                val target = CharArray(4)
                val data = CharArray(arr.size shl 1)
                // The rounds work on a clone, so expandKey changes only this copy and never
                // tableKey itself.
                val keys = tableKey.clone()

                IntTables.index = 0
                while (IntTables.index < arr.size) {
                    val position = IntTables.index
                    val comp = arr[position]
                    // Each int is split into its high and low 16 bits, giving four chars per pair
                    // that are then recombined into left and right.
                    target[0] = (comp shr 16).toChar()
                    target[1] = comp.toChar()
                    target[2] = (arr[position + 1] shr 16).toChar()
                    target[3] = arr[position + 1].toChar()

                    IntTables.left = (target[0].code shl 16) + target[1].code
                    IntTables.right = (target[2].code shl 16) + target[3].code

                    IntTables.expandKey(keys)

                    var round = 0
                    // Runs sixteen Feistel-style rounds: XOR left with the round key, mix it into
                    // right through IntTables.round, then swap the halves.
                    while (round < 16) {
                        IntTables.left = IntTables.left xor keys[round]
                        IntTables.right = IntTables.round(IntTables.left) xor IntTables.right
                        val swap = IntTables.left
                        IntTables.left = IntTables.right
                        IntTables.right = swap
                        round++
                    }

                    // Undoes the last swap and XORs in the two remaining keys, 16 and 17, before
                    // the block is split back into four chars.
                    val swap = IntTables.left
                    IntTables.left = IntTables.right
                    IntTables.right = swap xor keys[16]
                    IntTables.left = IntTables.left xor keys[17]
                    target[0] = (IntTables.left ushr 16).toChar()
                    target[1] = IntTables.left.toChar()
                    target[2] = (IntTables.right ushr 16).toChar()
                    target[3] = IntTables.right.toChar()
                    IntTables.expandKey(keys)

                    // Pair index i writes chars 2i to 2i+3, which fills data exactly, because data
                    // holds two chars per int.
                    val offset = IntTables.index shl 1
                    data[offset] = target[0]
                    data[offset + 1] = target[1]
                    data[offset + 2] = target[2]
                    data[offset + 3] = target[3]

                    IntTables.index = IntTables.index + 2
                }
                // The second argument only sets how many leading chars are returned, so it must
                // not exceed twice arr.size.
                return String(data, 0, seed)
            }
        }

        // Decodes an obfuscated string by looking up reversed indices in the char table.
        private fun unscramble(s1: String?, s2: String?, keys: IntArray?, inc: Int): String {

            val charArray = s2?.toCharArray()
            val byteArray = s1?.toByteArray(Charsets.ISO_8859_1)

            // Every path reads its input from last to first and maps each element through
            // charTable, shifted by inc and then by tableOffset.
            synchronized(IntValues.lock) {

                val sme = charTable
                val jec = tableOffset

                if (useByteKey) {
                    IntValues.size = byteArray!!.size
                    val dest = CharArray(IntValues.size)

                    IntValues.pos = 0
                    while (IntValues.pos < IntValues.size) {
                        val pos = IntValues.pos
                        // In the byte path inc is added to the index. For example, bytes 3 and 7
                        // with inc 2 read charTable[9] first and then charTable[5].
                        val idx: Int = byteArray[IntValues.size - 1 - pos] + inc
                        dest[pos] = (sme[idx].code - jec).toChar()
                        IntValues.pos = pos + 1
                    }
                    return String(dest)
                }

                // The char and int paths subtract inc instead of adding it.
                if (useCharKey) {
                    IntValues.size = charArray!!.size
                    val dest = CharArray(IntValues.size)

                    IntValues.pos = 0
                    while (IntValues.pos < IntValues.size) {
                        val pos = IntValues.pos
                        val idx: Int = charArray[IntValues.size - 1 - pos].code - inc
                        dest[pos] = (sme[idx].code - jec).toChar()
                        IntValues.pos = pos + 1
                    }
                    return String(dest)
                }

                // Reached only when both flags are false; keys must then be non-null, or the !!
                // throws.
                IntValues.size = keys!!.size
                val dest = CharArray(IntValues.size)

                IntValues.pos = 0
                while (IntValues.pos < IntValues.size) {
                    val pos = IntValues.pos
                    val idx: Int = keys[IntValues.size - 1 - pos] - inc
                    dest[pos] = (sme[idx].code - jec).toChar()
                    IntValues.pos = pos + 1
                }
                return String(dest)
            }
        }
    }

    /**
     * request supplies the lower time bound and challenge the upper one. The method returns null
     * whenever rawQuery yields null, and logs a warning first.
     */
    override fun aggregate(
        metricType: Stats.Type, request: HttpRequestHeader,
        challenge: HttpRequestHeader
    ): List<AggregationResult>? {

        // Decides whether filters() returns the filtered or the unfiltered clause.
        val filterEnabled = StatsMetricProperty.metricOf(metricType).manifest().flag()

        val dataStr = if (useAlternate) {
            val step = counter1 + 41
            counter2 = step % 128

            if (step % 2 != 0) {
                // Kotlin masks Int shift counts to five bits, so ushr 93 shifts by 29.
                unscramble("", null, null, 15 shl (ViewConfiguration.getScrollBarFadeDuration() ushr 93)).intern()
            } else {
                unscramble("", null, null, 127 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern()
            }
        } else {
            val elapsedCpuTime = Process.getElapsedCpuTime()
            // Two ints give four chars; the requested length is 4 minus the sign of the elapsed
            // CPU time, so 4 when that time is zero.
            decodeBlocks(
                intArrayOf(
                    -1273718454,
                    -1441468202
                ), 4 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
            ).intern()
        }

        val metricProperty = StatsMetricProperty.metricOf(metricType)
        val type = metricProperty.dataType()
        val metricName = metricProperty.metricName()

        // Both the aggregated column and the counted column come from the same data type value.
        val dataString = type.value
        val metricString = type.value

        // Extra condition placed before the GROUP BY clause.
        fun filters() = if (filterEnabled) {
            // The step's parity picks one of two clauses whenever filtering is enabled.
            val step = counter2 + 125
            counter1 = step % 128

            if (step % 2 == 0) {
                decodeBlocks(intArrayOf(), 60 shl TextUtils.getOffsetAfter("", 1)).intern()
            } else {
                decodeBlocks(intArrayOf(), TextUtils.getOffsetAfter("", 0) + 16).intern()
            }
        } else {

            // getTrimmedLength("") is 0, so 16 chars are requested here.
            decodeBlocks(intArrayOf(), TextUtils.getTrimmedLength("") + 16).intern()
        }

        val filter = filters()

        // The filter is joined directly to GROUP BY, so any non-empty clause must end with its own
        // whitespace; ?1, ?2 and ?3 take the values from args() in that order.
        val query = "SELECT " + "$dataStr" + "( " + dataString + ") AS value, COUNT(" + metricString + ") , WeekDay FROM AggregationDaily WHERE StartDate >= ?1 AND EndDate <= ?2 AND Metric == ?3 $filter" + "GROUP BY WeekDay"

        fun args() = arrayOf(
            request.timeMillis().toString(), challenge.timeMillis().toString(), metricName
        )

        fun runQuery() = database.rawQuery(query, args()) { cursor ->
            buildResults(metricType, type, metricName, request, dataStr, cursor)
        }

        // A null from rawQuery, whatever its cause, is logged with the function name, metric and
        // start date before null is returned.
        return (runQuery() as List<AggregationResult>?) ?: run {
            counter2 = (counter1 + 109) % 128

            logger.warning(
                "Error during aggregation " + "$dataStr" + " calculating for metricType = " + type.value +
                        ", metricName = " + "$metricName" + ", tableName = AggregationDaily, startDate = " +
                        "${request.startDate()}"
            )
            null
        }
    }
}
