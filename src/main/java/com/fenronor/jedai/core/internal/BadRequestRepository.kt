/*
 * Reads the rows for a report's time window through DatabaseApi.rawQuery and turns each cursor row
 * into a BadRequest. query builds its SQL text and column names at runtime with the companion's
 * decoders, binds the report's start and end times as selection arguments, and hands the cursor to
 * a Mapper wrapping readRows. Each row is read into a Response, which becomes a BadRequest whose
 * size comes from FenronorDateUtils and whose message joins four integer columns. If rawQuery
 * yields null, an error is logged and null is returned. Both decoders lock before using the shared
 * CipherState and ShuffleState fields.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.FenronorDateUtils

class BadRequestRepository constructor(private val api: DatabaseApi) {

    private val logger = JedAILogger.getLogger(BadRequestRepository::class.java)

    /**
     * Adapts readRows to the function type Mapper accepts, so the mapping is built once per
     * repository.
     */
    private val pages: (Cursor) -> List<BadRequest> = { cursor ->
        readRows(cursor)
    }

    fun query(report: Report): List<BadRequest>? {
        val sql = decodeInts(intArrayOf(), TextUtils.lastIndexOf("", '0', 0) + 843)
        // The order is start then end, so the SQL placeholders must expect them in that order.
        val selectionArgs = arrayOf(report.startTime.toString(), report.endTime.toString())

        // The cast is unchecked. A non-null result that is not a list fails with
        // ClassCastException.
        val result = api.rawQuery(sql, selectionArgs, Mapper(pages)) as List<BadRequest>?

        return result ?: missingResult()
    }

    /**
     * Yields one BadRequest per row, in cursor order. An empty cursor gives an empty list rather
     * than null, so missingResult runs only when rawQuery itself returns null.
     */
    private fun readRows(cursor: Cursor): List<BadRequest> {

        val result = mutableListOf<BadRequest>()

        cursor.iterate {
            val response = readResponse(cursor)
            result.add(buildRequest(response))
        }

        return result
    }

    /**
     * Returning null instead of an empty list lets callers tell a failed query from a window with
     * no rows.
     */
    private fun missingResult(): List<BadRequest>? {
        logger.error(decodeInts(intArrayOf(), 52 - KeyEvent.keyCodeFromString("")))
        return null
    }

    companion object {
        private val intTable = intArrayOf()
        private val charTable = charArrayOf()

        private fun readInt(cursor: Cursor, column: String): Int {
            // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so a
            // schema mismatch aborts the whole read instead of producing default values.
            val i = cursor.getColumnIndexOrThrow(column)
            return cursor.getInt(i)
        }

        private fun readResponse(cursor: Cursor): Response {

            // Each column name is decoded again on every row. The length argument passed to
            // decodeInts cuts the decoded text to that many chars.
            val status = readInt(cursor, decodeInts(intArrayOf(), (ViewConfiguration.getDoubleTapTimeout() shr 16) + 4))
            val minVolume = AudioTrack.getMinVolume()
            // The length depends on the sign of getMinVolume: 4 when positive, 5 when zero, 6 when
            // negative.
            val offset = readInt(cursor, decodeInts(intArrayOf(-1457736942, -101443510, 184589750, 1101445570),
                    5 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)))
            val count = readInt(cursor, decodeInts(intArrayOf(), 7 - View.MeasureSpec.getMode(0)))
            val limit = readInt(cursor, decodeText(intArrayOf(), "", true))
            val startTime = cursor.getDouble(cursor.getColumnIndexOrThrow(decodeInts(intArrayOf(), TextUtils.indexOf("", '0', 0, 0) + 16)))
            val duration = readInt(cursor, decodeInts(intArrayOf(), (ViewConfiguration.getWindowTouchSlop() shr 8) + 11))
            val endTime = cursor.getDouble(cursor.getColumnIndexOrThrow(decodeInts(intArrayOf(), 15 - (Process.myTid() shr 22))))
            val contextId = readInt(cursor, decodeInts(intArrayOf(), 13 - KeyEvent.getDeadChar(0, 0)))

            // The values are passed by position as status, count, offset, limit, which differs
            // from the order they were read in.
            return Response(status, count, offset, limit, startTime, duration, endTime, contextId)
        }

        private fun buildRequest(response: Response): BadRequest {
            val sizeInMB = response.convertToMB()

            // The kind is fixed, so every result of this repository carries BAD_REQUEST.
            return BadRequest(FailureKind.BAD_REQUEST,
                    response.startTime, response.duration, sizeInMB,
                    response.endTime, buildMessage(response))
        }


        /**
         * The value depends only on the two times and the duration; no row field other than those
         * three takes part.
         */
        private fun Response.convertToMB(): Int {
            val sizeInMb =
                    FenronorDateUtils.combine(startTime, duration, endTime)
            return FenronorDateUtils.toInt(sizeInMb)
        }

        private fun buildMessage(response: Response): String {
            // For example, status 400, count 3, offset 0 and limit 50 give "400,3,0,50".
            return "${response.status},${response.count},${response.offset},${response.limit}"
        }

        // Decodes a string packed two chars per int, in blocks of two ints run through a 16-round Feistel cipher
        private fun decodeInts(keys: IntArray, len: Int): String {
            // result holds two chars per key, and len must not exceed keys.size times two.
            // keys.size must also be even, because each block reads keys[n + 1].
            synchronized(CipherState.lock) {
                val appended = CharArray(4)
                val result = CharArray(keys.size shl 1)
                // prepareKeys gets a copy, so nothing it does to its array reaches intTable.
                val tmp = intTable.copyOf()
                CipherState.index = 0
                while (CipherState.index < keys.size) {
                    var n = CipherState.index
                    // Each int is split into high and low 16-bit chars and rejoined. For example,
                    // 0x00410042 gives 'A' and 'B', and left ends up equal to keys[n].
                    appended[0] = (keys[n] shr 16).toChar()
                    appended[1] = keys[n].toChar()
                    appended[2] = (keys[n + 1] shr 16).toChar()
                    appended[3] = keys[n + 1].toChar()
                    CipherState.left = (appended[0].code shl 16) + appended[1].code
                    CipherState.right = (appended[2].code shl 16) + appended[3].code
                    CipherState.prepareKeys(tmp)
                    var a2 = 0
                    // Each round XORs left with its round key, mixes feistel(left) into right,
                    // then swaps the halves.
                    while (a2 < 16) {
                        CipherState.left = CipherState.left xor tmp[a2]
                        CipherState.right = CipherState.feistel(CipherState.left) xor CipherState.right
                        val swap = CipherState.left
                        CipherState.left = CipherState.right
                        CipherState.right = swap
                        a2++
                    }
                    // This undoes the last round's swap and applies the final keys, so tmp needs
                    // at least 18 entries.
                    val swap = CipherState.left
                    CipherState.left = CipherState.right
                    CipherState.right = swap xor tmp[16]
                    CipherState.left = CipherState.left xor tmp[17]
                    appended[0] = (CipherState.left ushr 16).toChar()
                    appended[1] = CipherState.left.toChar()
                    appended[2] = (CipherState.right ushr 16).toChar()
                    appended[3] = CipherState.right.toChar()
                    CipherState.prepareKeys(tmp)
                    n = CipherState.index
                    // Block n fills positions 2n to 2n+3. For example, n = 2 fills 4 to 7.
                    result[n shl 1] = appended[0]
                    result[(n shl 1) + 1] = appended[1]
                    result[(n shl 1) + 2] = appended[2]
                    result[(n shl 1) + 3] = appended[3]
                    CipherState.index = n + 2
                }
                return String(result, 0, len)
            }
        }

        // Decodes a slice of charTable: params are start, length, subtracted offset and rotation
        private fun decodeText(params: IntArray, data: String?, isReverse: Boolean): String {
            // ISO-8859-1 maps each char to one byte. Where a byte equals 1, the step below adds
            // one to the doubled char.
            val including = data?.toByteArray(charset("ISO-8859-1"))

            synchronized(ShuffleState.lock) {
                val start = params[0]
                val length = params[1]
                val binSum = params[2]
                val shift = params[3]
                var counter = CharArray(length)
                System.arraycopy(charTable, start, counter, 0, length)
                if (including != null) {
                    val tmp = CharArray(length)
                    ShuffleState.index = 0
                    var prev = 0.toChar()
                    while (ShuffleState.index < length) {
                        val i = ShuffleState.index
                        // Each output char is twice the input, plus the flag bit, minus the
                        // previous output. For example, 65 with flag 1 and prev 0 gives 131.
                        tmp[i] = (if (including[i] == 1.toByte()) (counter[i].code shl 1) + 1 - prev.code else (counter[i].code shl 1) - prev.code).toChar()
                        prev = tmp[i]
                        ShuffleState.index = i + 1
                    }
                    counter = tmp
                }
                // Rotates left by shift. With length 5 and shift 2, "abcde" becomes "cdeab".
                if (shift > 0) {
                    val tmp = CharArray(length)
                    System.arraycopy(counter, 0, tmp, 0, length)
                    System.arraycopy(tmp, 0, counter, length - shift, shift)
                    System.arraycopy(tmp, shift, counter, 0, length - shift)
                }
                // Reversal runs after rotation, so swapping these two steps changes the result.
                if (isReverse) {
                    val tmp = CharArray(length)
                    ShuffleState.index = 0
                    while (ShuffleState.index < length) {
                        val i = ShuffleState.index
                        tmp[i] = counter[length - i - 1]
                        ShuffleState.index = i + 1
                    }
                    counter = tmp
                }
                // params[2] is subtracted from every char only when it is positive. Zero or
                // negative values leave the chars unchanged.
                if (binSum > 0) {
                    ShuffleState.index = 0
                    while (ShuffleState.index < length) {
                        val i = ShuffleState.index
                        counter[i] = (counter[i].code - params[2]).toChar()
                        ShuffleState.index = i + 1
                    }
                }
                return String(counter)
            }
        }
    }
}
