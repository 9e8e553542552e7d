/*
 * Builds a weekend report by resolving the current home cluster and first office cluster, passing
 * their ids with the report range and weekend bounds as query parameters, and mapping each
 * returned row into a BadRequest. The SQL text, the error message and the column names are not
 * stored as plain literals; they are rebuilt at call time by two companion decoders from fixed
 * data and platform-derived arguments. Both decoders keep their loop counters in shared state
 * objects and run under those objects' locks. A null result from the database is logged before it
 * is returned.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator
import com.fenronor.jedai.core.common.JedAIWeekData
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.internal.NetworkFailure.BadRequest
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer
import kotlin.math.sign

class PostReport(
        private val database: DatabaseApi,
        private val systemTime: SystemTime,
        private val calculator: HomeOfficeClusterCalculator) {

    private val logger = JedAILogger.getLogger(PostReport::class.java)

    /**
     * Returns whatever rawQuery yields after readRows maps the cursor, so a null from the database
     * passes through unchanged after logFailure has run.
     */
    fun queryReports(report: Report): List<BadRequest>? {
        val homeClusterData = calculator.getHomeClusterData(systemTime.currentTimeMillis())
        // A missing home cluster yields id 0, and the office lookup below is then skipped, so both
        // ids become 0.
        val homeClusterId = homeClusterData?.clusterId ?: 0L
        // Office clusters are only looked up when a home cluster exists
        val officeClusterId = (if (homeClusterData != null) calculator.getOfficeClusters(homeClusterId,
                JedAIWeekData.getInstance().getSQLiteWorkweekBegin(),
                JedAIWeekData.getInstance().getSQLiteWorkweekEnd(), systemTime.currentTimeMillis()) else null)
                .let { clusters ->
                    if (clusters.isNullOrEmpty()) {
                        0L
                    } else {
                        // Only the first cluster in the returned list is used; the order of that
                        // list comes from the calculator.
                        clusters[0].clusterId
                    }
                }

        // These six strings bind positionally, so their order (from, to, weekend begin, weekend
        // end, home id, office id) must match the placeholders in the decoded query.
        val params = arrayOf(report.from.toString(),
                report.to.toString(),
                JedAIWeekData.getInstance().getSQLiteWeekendBegin().toString(),
                JedAIWeekData.getInstance().getSQLiteWeekendEnd().toString(),
                homeClusterId.toString(),
                officeClusterId.toString())
        // The offset, key and length for decode are computed from platform calls combined with
        // constants, so changing any of these expressions changes which slice of cipherData is
        // read and therefore the SQL text.
        val query = decode(65 - SystemClock.elapsedRealtimeNanos().sign,
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3925).intern()
        return database.rawQuery(query, params) {
            readRows(it)
        }.also {
            if (it == null) {
                logFailure()
            }
        }

    }

    private fun logFailure() {
        // The message text is rebuilt by decode on every failure, using the same argument scheme
        // as the query.
        logger.error(decode(View.MeasureSpec.getMode(0) + 3989,
                (3854 - TextUtils.indexOf("", "")).toChar(),
                52 - ExpandableListView.getPackedPositionType(0L)).intern())
    }

    /**
     * Each cursor row becomes one WEEKEND BadRequest holding three int columns;
     * getColumnIndexOrThrow throws IllegalArgumentException if a decoded column name is absent
     * from the result.
     */
    private fun readRows(cursor: Cursor): List<BadRequest> =
            mutableListOf<BadRequest>().apply {
                cursor.iterate {
                    val firstValue = it.getInt(it.getColumnIndexOrThrow(decodePairs("",
                            KeyEvent.getModifierMetaStateMask().toByte() + 10,
                            (19 - SystemClock.uptimeMillis().sign).toByte()).intern()))
                    val secondValue = it.getInt(it.getColumnIndexOrThrow(decodePairs("",
                            View.MeasureSpec.getSize(0) + 6,
                            (88 - ViewConfiguration.getZoomControlsTimeout().sign).toByte()).intern()))
                    val thirdValue = it.getInt(it.getColumnIndexOrThrow(decodePairs("",
                            ((Process.getThreadPriority(0) + 20) shr 6) + 17,
                            (95 - ExpandableListView.getPackedPositionGroup(0L)).toByte()).intern()))

                    // The three read values go into the second, fourth and final argument
                    // positions, with zeros and nulls filling the remaining slots.
                    add(BadRequest(ReportType.WEEKEND, firstValue, 0, secondValue, 0, null, null, thirdValue))
                }
            }

    private companion object {
        private val cipherData: CharArray
        /**
         * Multiplied by the character position inside decode, so each position is XORed with a
         * different value.
         */
        private const val cipherKey = 1937518687819566435L
        private val pairTable = charArrayOf()
        /**
         * Grid width for decodePairs, which reads a code as row = code / 5 and column = code % 5.
         */
        private const val pairTableWidth = '\u0005'

        init {
            val chars = CharArray(4053)
            // ByteBuffer views the bytes as big-endian chars, two bytes per char, and get throws
            // BufferUnderflowException if fewer than 4053 chars are available.
            ByteBuffer.wrap("".toByteArray(charset(""))).asCharBuffer().get(chars, 0, 4053)
            cipherData = chars
        }

        // XORs a slice of the cipher data with a per-position key
        private fun decode(offset: Int, key: Char, length: Int): String {
            // The loop counter lives in the shared XorDecoderState, so the whole loop runs under
            // its lock to keep concurrent calls from overwriting it. offset + length must stay
            // within the 4053 chars of cipherData.
            return synchronized(XorDecoderState.lock) {
                val chars = CharArray(length)
                XorDecoderState.index = 0
                while (XorDecoderState.index < length) {
                    val index = XorDecoderState.index
                    // The long product may overflow freely; only the low 16 bits survive
                    // toInt().toChar(). At index 0 the product is 0, so the result is just
                    // cipherData[offset] XOR key.
                    chars[index] = (cipherData[offset + index].code.toLong() xor (index * cipherKey)
                            xor key.code.toLong()).toInt().toChar()
                    XorDecoderState.index = index + 1
                }
                String(chars)
            }
        }

        // Decodes character pairs through the substitution table, then XORs every character
        private fun decodePairs(encoded: String, length: Int, shift: Byte): String {
            // encoded must hold at least length chars, or the indexing below throws.
            val source = encoded.toCharArray()
            return synchronized(PairDecoderState.lock) {
                val table = pairTable
                val width = pairTableWidth.code
                val chars = CharArray(length)
                val pairedLength: Int
                // For an odd length such as 5, pairedLength becomes 4 and chars[4] is only shifted
                // down, while indices 0 to 3 are handled as two pairs.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    chars[pairedLength] = (source[pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                if (pairedLength > 1) {
                    PairDecoderState.index = 0
                    while (PairDecoderState.index < pairedLength) {
                        PairDecoderState.first = source[PairDecoderState.index]
                        PairDecoderState.second = source[PairDecoderState.index + 1]
                        // An identical pair has no grid move and is only shifted down by shift.
                        if (PairDecoderState.first == PairDecoderState.second) {
                            chars[PairDecoderState.index] = (PairDecoderState.first.code - shift).toChar()
                            chars[PairDecoderState.index + 1] = (PairDecoderState.second.code - shift).toChar()
                        } else {
                            // A code is split into grid coordinates; for example code 12 gives row
                            // 2, column 2.
                            PairDecoderState.firstRow = PairDecoderState.first.code / width
                            PairDecoderState.firstColumn = PairDecoderState.first.code % width
                            PairDecoderState.secondRow = PairDecoderState.second.code / width
                            PairDecoderState.secondColumn = PairDecoderState.second.code % width
                            if (PairDecoderState.firstColumn == PairDecoderState.secondColumn) {
                                // When both chars share a column, each moves up one row, wrapping,
                                // so row 0 becomes row 4.
                                PairDecoderState.firstRow = (PairDecoderState.firstRow + width - 1) % width
                                PairDecoderState.secondRow = (PairDecoderState.secondRow + width - 1) % width
                                val firstPosition = PairDecoderState.firstRow * width + PairDecoderState.firstColumn
                                val secondPosition = PairDecoderState.secondRow * width + PairDecoderState.secondColumn
                                val index = PairDecoderState.index
                                chars[index] = table[firstPosition]
                                chars[index + 1] = table[secondPosition]
                            } else if (PairDecoderState.firstRow == PairDecoderState.secondRow) {
                                // When both chars share a row, each moves one column left, with
                                // the same wraparound.
                                PairDecoderState.firstColumn = (PairDecoderState.firstColumn + width - 1) % width
                                PairDecoderState.secondColumn = (PairDecoderState.secondColumn + width - 1) % width
                                val firstPosition = PairDecoderState.firstRow * width + PairDecoderState.firstColumn
                                val secondPosition = PairDecoderState.secondRow * width + PairDecoderState.secondColumn
                                val index = PairDecoderState.index
                                chars[index] = table[firstPosition]
                                chars[index + 1] = table[secondPosition]
                            } else {
                                // Otherwise the chars take the opposite corners of their
                                // rectangle, keeping their own rows and swapping columns.
                                val firstPosition = PairDecoderState.firstRow * width + PairDecoderState.secondColumn
                                val secondPosition = PairDecoderState.secondRow * width + PairDecoderState.firstColumn
                                val index = PairDecoderState.index
                                chars[index] = table[firstPosition]
                                chars[index + 1] = table[secondPosition]
                            }
                        }
                        PairDecoderState.index += 2
                    }
                }
                // This final XOR covers every index, including the odd tail and the pairs that
                // were only shifted.
                for (i in 0 until length) {
                    chars[i] = (chars[i].code xor 0x359a).toChar()
                }
                String(chars)
            }
        }
    }

}
