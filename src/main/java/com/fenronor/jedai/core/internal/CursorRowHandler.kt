/*
 * Turns each cursor row into a RowData and appends it to the shared rows map, but only if the row
 * passes the owner's time and value ranges. The instance is a (Cursor) -> Unit, so a caller
 * walking a cursor invokes it once per row. For one particular mark key, the row first queries
 * EntryRepository for a time window around it. The returned timestamp is written back into the
 * shared lastTimestamp ref, so later rows start their window no earlier than that value. Accepted
 * rows are grouped under the key GatewayRequestFactory.routeKey builds from threshold, type and
 * api level. The stateA/stateB counters live in the companion and are shared by every instance.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/** Collects the cursor rows that fall within the owner's ranges into [rows], grouped by route key. */
internal class CursorRowHandler(
    private val lastTimestamp: Ref.LongRef,
    private val owner: EntryRepository,
    private val rows: MutableMap<Int, MutableList<RowData>>
) : (Cursor) -> Unit {

    /**
     * The companion counters are advanced around handleRow, and the parity check runs only after
     * the row has been handled, so its effects on rows and lastTimestamp stay even when the
     * exception is thrown. With stateB at its initial 0, next is 31, which is odd, so the call
     * returns normally.
     */
    override fun invoke(cursor: Cursor) {
        val next = stateB + 31
        stateA = next % 128
        val parity = next % 2
        handleRow(cursor)
        if (parity == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Every column is read before any filtering. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column name is absent from the cursor, even for a row that
     * would later be skipped.
     */
    private fun handleRow(cursor: Cursor) {
        val packageId = cursor.getInt(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null, 126 - TextUtils.lastIndexOf("", '0', 0)).intern()))
        val assetId: String? = cursor.getString(cursor.getColumnIndexOrThrow(
            decodeKeyed("", Color.blue(0)).intern()))
        val appType: String? = cursor.getString(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null, TextUtils.lastIndexOf("", '0') + 128).intern()))
        val markKey: String? = cursor.getString(cursor.getColumnIndexOrThrow(
            decodeKeyed("", ViewConfiguration.getLongPressTimeout() shr 16).intern()))
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // A null score column becomes -1 rather than 0. The check further down uses -1 to drop
        // rows that have no score and carry a particular mark key.
        val matchScore = if (cursor.isNull(cursor.getColumnIndexOrThrow(
                decodeSource("", null, null,
                    128 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).intern()))) {
            stateA = (stateB + 3) % 128
            -1
        } else {
            cursor.getInt(cursor.getColumnIndexOrThrow(
                decodeSource("", null, null, 127 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern()))
        }
        val matchGroup = cursor.getInt(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null, Color.rgb(0, 0, 0) + 16777343).intern()))
        val matchThreshold = cursor.getInt(cursor.getColumnIndexOrThrow(
            decodeKeyed("", ImageFormat.getBitsPerPixel(0) + 1).intern()))
        val secondScrollFriction = ViewConfiguration.getScrollFriction()
        val markType = cursor.getInt(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null,
                128 - (if (secondScrollFriction > 0.0f) 1 else if (secondScrollFriction == 0.0f) 0 else -1)).intern()))
        val apiLevel = cursor.getInt(cursor.getColumnIndexOrThrow(
            decodeKeyed("", android.os.Process.myPid() shr 22).intern()))
        val paramA = cursor.getInt(cursor.getColumnIndexOrThrow(
            decodeKeyed("", View.resolveSize(0, 0)).intern()))
        val paramB = cursor.getInt(cursor.getColumnIndexOrThrow(
            decodeKeyed("", ViewConfiguration.getJumpTapTimeout() shr 16).intern()))
        val creationTime = cursor.getLong(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null, TextUtils.getOffsetAfter("", 0) + 127).intern()))
        val startTime = cursor.getLong(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null, 127 - View.resolveSizeAndState(0, 0, 0)).intern()))
        val expiryTime = cursor.getLong(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null, 127 - View.resolveSizeAndState(0, 0, 0)).intern()))
        var adjustedNow = cursor.getLong(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null, 126 - ExpandableListView.getPackedPositionChild(0L)).intern()))
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val rawLat = cursor.getDouble(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null,
                126 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).intern()))
        val secondPackedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val rawLon = cursor.getDouble(cursor.getColumnIndexOrThrow(
            decodeSource("", null, null,
                126 - (if (secondPackedPosition < 0L) -1 else if (secondPackedPosition == 0L) 0 else 1)).intern()))

        // Rows with a null or empty asset id stop here, before any repository query is made.
        if (assetId == null) return
        stateB = (stateA + 61) % 128
        if (assetId.length == 0) return

        // For this mark key, the row's start and expiry are widened by 30 minutes (1,800,000 ms)
        // on each side, and the start is clamped to lastTimestamp. For example, startTime
        // 10,000,000 with lastTimestamp 9,000,000 gives windowStart max(8,200,000, 9,000,000) =
        // 9,000,000.
        if (markKey == decodeKeyed("", -16777216 - Color.rgb(0, 0, 0)).intern()) {
            val window = TimeUnit.MINUTES.toMillis(30L)
            val windowStart = Math.max(startTime - window, lastTimestamp.element)
            val dbMax = EntryRepository.queryTimeWindow(owner, windowStart, expiryTime + window, rawLat, rawLon)
            // The query's timestamp becomes the shared lower bound. If it falls below the lower
            // end of this mark key's time range, it is reset to 0 so that the next row's window is
            // not clamped by it.
            lastTimestamp.element = dbMax.timestamp
            val ranges = EntryRepository.rangeTable(owner)
            if (lastTimestamp.element < ranges.timeRange(markKey!!).first) {
                stateB = (stateA + 57) % 128
                lastTimestamp.element = 0L
            }
            // The row's time is replaced by the adjusted time from the query, and that value is
            // what the range check below tests.
            adjustedNow = dbMax.adjustedTime
        }

        if (matchScore < 0 && markKey == decodeKeyed("", ViewConfiguration.getTouchSlop() shr 8).intern()) return

        // A row is kept only when adjustedNow lies in the inclusive time range and matchGroup lies
        // in the inclusive value range for its mark key. markKey!! throws NullPointerException if
        // that column was null.
        val ranges = EntryRepository.rangeTable(owner)
        val timeOk = adjustedNow >= ranges.timeRange(markKey!!).first &&
                adjustedNow <= EntryRepository.rangeTable(owner).timeRange(markKey).second
        val scoreOk = timeOk &&
                EntryRepository.rangeTable(owner).valueRange(markKey).first <= matchGroup &&
                EntryRepository.rangeTable(owner).valueRange(markKey).second >= matchGroup
        if (!timeOk || !scoreOk) return

        // Rows that share a route key end up in one list. A new list is created on first use and
        // then stored back into the map.
        val routeId = GatewayRequestFactory.routeKey(matchThreshold, markType, apiLevel)
        val existingRows = rows[routeId] ?: mutableListOf()
        // appType!! throws NullPointerException for a row whose app type column is null; by this
        // point that row has already passed every filter.
        existingRows.add(
            RowData(
                matchThreshold, markType, apiLevel, paramA, adjustedNow,
                assetId, appType!!, packageId, paramB, markKey, matchScore,
                creationTime, startTime, expiryTime, rawLat, rawLon
            )
        )
        rows[routeId] = existingRows
    }

    /**
     * Holds the counters shared across instances and the two decoders that produce the column
     * names and mark keys at runtime.
     */
    private companion object {
        private var stateA = 1
        private var stateB = 0

        private val decodeOffset = 144
        private val useChars = true
        private val charTable = charArrayOf(*"".toCharArray())
        private val useBytes = true
        private val xorKey = -4095760925084374218L

        // Decodes a string by reading the lookup table in reverse order.
        private fun decodeSource(bytesSrc: String?, charsSrc: String?, ints: IntArray?, i: Int): String {
            val chars = charsSrc?.toCharArray()
            val bytes = bytesSrc?.toByteArray(charset(""))
            // The loop index and length are kept in the shared IntValues object rather than in
            // locals, so the lock stops concurrent callers from overwriting each other's progress.
            return synchronized(IntValues.lock) {
                val table = charTable
                val offset = decodeOffset
                // useBytes is true, so only the first branch runs. It walks the source from its
                // last element to its first, offsets each value by i to index charTable, and
                // subtracts decodeOffset (144) from the char found there.
                val result = if (useBytes) {
                    val src = bytes!!
                    IntValues.length = src.size
                    val dst = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        val k = IntValues.index
                        dst[k] = (table[src[IntValues.length - 1 - k] + i].code - offset).toChar()
                        IntValues.index = k + 1
                    }
                    String(dst)
                } else if (useChars) {
                    val src = chars!!
                    IntValues.length = src.size
                    val dst = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        val k = IntValues.index
                        dst[k] = (table[src[IntValues.length - 1 - k].code - i].code - offset).toChar()
                        IntValues.index = k + 1
                    }
                    String(dst)
                } else {
                    val src = ints!!
                    IntValues.length = src.size
                    val dst = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        val k = IntValues.index
                        dst[k] = (table[src[IntValues.length - 1 - k] - i].code - offset).toChar()
                        IntValues.index = k + 1
                    }
                    String(dst)
                }
                result
            }
        }

        // Decodes a string by XOR-ing the permuted characters with the key.
        private fun decodeKeyed(s: String?, i: Int): String {
            val input = s?.toCharArray()
            // CharPermutation's index and temp fields are shared state, which is why the whole
            // permute-and-XOR pass runs under its lock.
            return synchronized(CharPermutation.lock) {
                val encoded = CharPermutation.permute(xorKey, input, i)
                CharPermutation.index = 4
                // The first four permuted chars act as a rolling key. Each later char k is XORed
                // with char k % 4 and with (k - 4) * xorKey, then truncated to a char. The
                // returned string drops those four key chars.
                while (CharPermutation.index < encoded.size) {
                    CharPermutation.temp = CharPermutation.index - 4
                    val k = CharPermutation.index
                    encoded[k] = (encoded[k].code.toLong() xor encoded[k % 4].code.toLong()
                        xor (CharPermutation.temp * xorKey)).toInt().toChar()
                    CharPermutation.index++
                }
                String(encoded, 4, encoded.size - 4)
            }
        }
    }
}
