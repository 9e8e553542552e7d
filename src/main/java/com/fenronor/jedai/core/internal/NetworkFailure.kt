/*
 * Groups a metric report row, a hook that corrects a report's interval, and FileNotFoundFailure,
 * which maps a string key to a pair of integers. Each lookup in FileNotFoundFailure switches on
 * the key's hash code. It then confirms the match against a string built by one of two private
 * decoders, and falls back to a fixed default pair for any key it does not know. getVersion
 * multiplies its table entries by 60, while clearVersion returns them as stored. Both decoders run
 * under a lock because they keep their loop position in shared objects, and the lookups also step
 * two counters held in the companion.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.math.sign

/**
 * Holds no state or members of its own; it only groups the nested report row, correction hook and
 * range lookup, and being open lets other code extend it.
 */
open class NetworkFailure {
    /**
     * One metric row of a report: its type, the year, month, week (counted from
     * FenronorDateUtils.REFERENCE_TIME) and day it covers, 0 where the metric has none, and its value.
     */
    class BadRequest(
        private val type: ReportType,
        private val year: Int,
        private val month: Int,
        private val week: Int,
        private val day: Int,
        private val text: String?,
        private val decimalValue: Double? = null,
        private val integerValue: Int? = null
    )

    /** Corrects the interval of a report before it is sent; null when nothing is left to send. */
    interface GenericNetworkError {
        fun correctReport(report: Report): Report?
    }

    /**
     * Implements the two NoChange lookups; all mutable state it touches sits in the companion, so
     * every instance shares it.
     */
    class FileNotFoundFailure : NoChange {
        /**
         * Looks up a lower and upper bound for the given key. The bounds are stored in minutes and
         * converted to seconds on return, so an unknown key yields the default (20, 300), returned
         * as (1200, 18000).
         */
        override fun getVersion(value: String): Pair<Int, Int> {
            // Keeps counter within 0..127; with nextCounter at its initial 1, the first call sets
            // counter to 124. The returned pair does not depend on it.
            counter = (nextCounter + 123) % 128
            // The hash code only narrows the choice; each branch still compares the full string,
            // so a different key that shares a hash code falls through to the (20, 300) default.
            val pair: Pair<Int, Int> = when (value.hashCode()) {
                -1945781871 -> if (value == decodeChars("", 16 - ExpandableListView.getPackedPositionGroup(0L)).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                -1639874958 -> if (value == decodeChars("", 14 - Drawable.resolveOpacity(0, 0)).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                -1271555566 -> {
                    // PointF.length(0, 0) is 0, so the sign expression gives 0 and the length
                    // passed to decodeChars is 10.
                    val length = PointF.length(0.0f, 0.0f)
                    if (value == decodeChars("", 10 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).intern()) {
                        Pair(10, 720)
                    } else {
                        Pair(20, 300)
                    }
                }
                -1137922232 -> if (value == decodeChars("", 10 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern()) {
                    Pair(10, 2880)
                } else {
                    Pair(20, 300)
                }
                -1093701446 -> {
                    // Color.green(0) is 0, so the length here is 12.
                    val length = 12 - Color.green(0)
                    // Elapsed time since boot is positive on a running device, so its sign is 1
                    // and the shift passed to decodeBytes is 62.
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    if (value == decodeBytes("", length, (63 - elapsedRealtimeNanos.sign).toByte()).intern()) {
                        Pair(10, 300)
                    } else {
                        Pair(20, 300)
                    }
                }
                -923973673 -> if (value == decodeChars("", 9 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern()) {
                    Pair(1, 120)
                } else {
                    // counter changes only on the mismatch path, after the hash matched but the
                    // string did not.
                    counter = (nextCounter + 61) % 128
                    Pair(20, 300)
                }
                -895760513 -> if (value == decodeChars("", View.MeasureSpec.getMode(0) + 6).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                -894467854 -> if (value == decodeChars("", MotionEvent.axisFromString("") + 9).intern()) {
                    Pair(10, 240)
                } else {
                    Pair(20, 300)
                }
                -298091225 -> if (value == decodeChars("", TextUtils.indexOf("", "") + 12).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                -98508738 -> if (value == decodeBytes("", 13 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        ((ViewConfiguration.getTapTimeout() shr 16) + 44).toByte()).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                96867 -> if (value == decodeChars("", TextUtils.lastIndexOf("", '0') + 4).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                102843 -> if (value == decodeChars("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                113937 -> if (value == decodeChars("", TextUtils.indexOf("", "") + 3).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                114084 -> if (value == decodeChars("", 3 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                3178594 -> if (value == decodeBytes("", (ViewConfiguration.getTouchSlop() shr 8) + 4,
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 115).toByte()).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                3433450 -> if (value == decodeBytes("", TextUtils.lastIndexOf("", '0') + 5,
                        (AndroidCharacter.getMirror('0').code + 53).toByte()).intern()) {
                    Pair(10, 720)
                } else {
                    Pair(20, 300)
                }
                85758628 -> if (value == decodeBytes("", TextUtils.indexOf("", "") + 12,
                        (6 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte()).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                93610339 -> {
                    val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 5
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    if (value == decodeBytes("", length,
                            (84 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toByte()).intern()) {
                        Pair(10, 720)
                    } else {
                        Pair(20, 300)
                    }
                }
                189328014 -> if (value == decodeChars("", View.resolveSizeAndState(0, 0, 0) + 10).intern()) {
                    // One of the few entries whose lower bound is not 10 or 20. (60, 600) becomes
                    // (3600, 36000) seconds.
                    Pair(60, 600)
                } else {
                    // This branch updates nextCounter, not counter, and uses the counter value
                    // from the start of the call.
                    nextCounter = (counter + 89) % 128
                    Pair(20, 300)
                }
                310317390 -> if (value == decodeChars("", 8 - TextUtils.lastIndexOf("", '0', 0, 0)).intern()) {
                    Pair(10, 300)
                } else {
                    Pair(20, 300)
                }
                772885966 -> if (value == decodeBytes("", View.MeasureSpec.getSize(0) + 11,
                        (View.combineMeasuredStates(0, 0) + 8).toByte()).intern()) {
                    Pair(2, 60)
                } else {
                    Pair(20, 300)
                }
                823632711 -> {
                    val length = View.getDefaultSize(0, 0) + 10
                    val threadTimeMillis = SystemClock.currentThreadTimeMillis()
                    if (value == decodeBytes("", length,
                            (86 - (if (threadTimeMillis < -1L) -1 else if (threadTimeMillis == -1L) 0 else 1)).toByte()).intern()) {
                        Pair(1, 120)
                    } else {
                        Pair(20, 300)
                    }
                }
                949445015 -> if (value == decodeBytes("", 7 - View.resolveSize(0, 0),
                        ((KeyEvent.getMaxKeyCode() shr 16) + 30).toByte()).intern()) {
                    Pair(60, 600)
                } else {
                    Pair(20, 300)
                }
                1508723602 -> if (value == decodeBytes("", (ViewConfiguration.getTapTimeout() shr 16) + 7,
                        (View.resolveSizeAndState(0, 0, 0) + 100).toByte()).intern()) {
                    // The largest entry: 999999 minutes becomes 59,999,940 seconds, which still
                    // fits in an Int, so the scaling cannot overflow for any entry in the table.
                    Pair(20, 999999)
                } else {
                    Pair(20, 300)
                }
                1509170628 -> if (value == decodeChars("", Color.red(0) + 7).intern()) {
                    // also runs the counter update and then yields the same pair, so the update
                    // does not change the result.
                    Pair(60, 1560).also { nextCounter = (counter + 75) % 128 }
                } else {
                    Pair(20, 300)
                }
                1565612293 -> if (value == decodeChars("", 7 - Color.blue(0)).intern()) {
                    Pair(10, 2880)
                } else {
                    Pair(20, 300)
                }
                else -> Pair(20, 300)
            }
            // The table holds minutes; the result is in seconds.
            return pair.let { (lower, upper) ->
                Pair(lower * 60, upper * 60)
            }
        }

        /**
         * Returns a pair for the key with no unit scaling, unlike getVersion. The default is (0,
         * 24), and every entry in the table lies between 0 and 24. Some keys that have an entry in
         * getVersion, such as 3433450, have none here and so get the default.
         */
        override fun clearVersion(value: String): Pair<Int, Int> {
            // Runs before the lookup, so later updates in the branches build on this value of
            // nextCounter.
            nextCounter = (counter + 59) % 128
            return when (value.hashCode()) {
                -1945781871 -> if (value == decodeChars("", 16 - TextUtils.getOffsetAfter("", 0)).intern()) {
                    // Several matches repeat this pattern: the pair (5, 23) is returned unchanged
                    // after nextCounter is stepped by 57.
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                -1639874958 -> if (value == decodeChars("", (ViewConfiguration.getPressedStateDuration() shr 16) + 14).intern()) {
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                -1093701446 -> if (value == decodeBytes("", 12 - KeyEvent.keyCodeFromString(""),
                        (ExpandableListView.getPackedPositionType(0L) + 62).toByte()).intern()) {
                    Pair(8, 22)
                } else {
                    Pair(0, 24)
                }
                -923973673 -> if (value == decodeChars("", (Process.myPid() shr 22) + 9).intern()) {
                    Pair(7, 21)
                } else {
                    // counter is updated only when the hash matched but the string did not, the
                    // same pattern as in getVersion.
                    counter = (nextCounter + 13) % 128
                    Pair(0, 24)
                }
                -895760513 -> if (value == decodeChars("", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 6).intern()) {
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                -894467854 -> {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    // TypedValue.complexToFloat(0) is 0, so the sign term is 0 and the decoded
                    // length is 8.
                    if (value == decodeChars("", (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 8).intern()) {
                        Pair(8, 20)
                    } else {
                        Pair(0, 24)
                    }
                }
                -298091225 -> if (value == decodeChars("", -16777204 - Color.rgb(0, 0, 0)).intern()) {
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                -98508738 -> if (value == decodeBytes("", 13 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        (Process.getGidForName("") + 45).toByte()).intern()) {
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                96867 -> if (value == decodeChars("", ExpandableListView.getPackedPositionForGroup(0).sign + 3).intern()) {
                    Pair(8, 22)
                } else {
                    counter = (nextCounter + 91) % 128
                    Pair(0, 24)
                }
                102843 -> if (value == decodeChars("", TextUtils.indexOf("", '0', 0) + 4).intern()) {
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                113937 -> if (value == decodeChars("", View.MeasureSpec.makeMeasureSpec(0, 0) + 3).intern()) {
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                114084 -> if (value == decodeChars("", 3 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern()) {
                    Pair(8, 22)
                } else {
                    Pair(0, 24)
                }
                3178594 -> if (value == decodeBytes("", 4 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (TextUtils.getOffsetAfter("", 0) + 115).toByte()).intern()) {
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                85758628 -> if (value == decodeBytes("", 12 - ExpandableListView.getPackedPositionType(0L),
                        ((ViewConfiguration.getTapTimeout() shr 16) + 6).toByte()).intern()) {
                    Pair(5, 23).also { nextCounter = (counter + 57) % 128 }
                } else {
                    Pair(0, 24)
                }
                // Elapsed realtime is positive after boot, so its sign is 1 and the length is 10.
                189328014 -> if (value == decodeChars("", 11 - SystemClock.elapsedRealtime().sign).intern()) {
                    Pair(8, 20)
                } else {
                    Pair(0, 24)
                }
                310317390 -> if (value == decodeChars("", KeyEvent.normalizeMetaState(0) + 9).intern()) {
                    Pair(8, 22)
                } else {
                    Pair(0, 24)
                }
                823632711 -> {
                    val length = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 10
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    if (value == decodeBytes("", length, (85 - packedPositionForGroup.sign).toByte()).intern()) {
                        Pair(7, 21)
                    } else {
                        Pair(0, 24)
                    }
                }
                949445015 -> if (value == decodeBytes("", 7 - View.MeasureSpec.getSize(0), (30 - Color.green(0)).toByte()).intern()) {
                    Pair(8, 20)
                } else {
                    Pair(0, 24)
                }
                else -> Pair(0, 24)
            }
        }

        /**
         * Shared by every FileNotFoundFailure: the decoder keys and table plus two counters that
         * the lookups step modulo 128.
         */
        companion object {
            /**
             * key0 to key3 are the four values mixed into each round of decodeChars.
             */
            private var key3 = '\u1acd'
            private var key0 = '\ud654'
            /**
             * counter and nextCounter only ever receive values taken modulo 128, so after the
             * first update both stay in 0..127.
             */
            private var counter = 0
            private var key2 = '\u5965'
            private var nextCounter = 1
            private var key1 = '\u084e'
            /**
             * Read by decodeBytes as a square grid with tableWidth columns: cell (row, column) is
             * at index row * width + column.
             */
            private var table = charArrayOf()
            private var tableWidth = '\u0005'

            // Decodes a string hidden with a 16-round TEA-style block cipher over pairs of chars.
            private fun decodeChars(encoded: String, length: Int): String {
                // Input is read two chars at a time, so its length must be even. The output is cut
                // to the first length chars, so length must not exceed the input length.
                val source = encoded.toCharArray()
                // CharCodec.code is a shared cursor rather than a local, so the lock keeps
                // concurrent calls from moving each other's position.
                return synchronized(CharCodec._lock) {
                    val decoded = CharArray(source.size)
                    CharCodec.code = 0
                    val block = CharArray(2)
                    while (CharCodec.code < source.size) {
                        val position = CharCodec.code
                        block[0] = source[position]
                        block[1] = source[position + 1]
                        // Each block starts from the same sum and subtracts 40503 after each of
                        // the 16 rounds, so every pair goes through the same fixed sequence of
                        // sums.
                        var sum = 58224
                        for (round in 0 until 16) {
                            val second = block[1].code
                            val first = block[0].code
                            // block[1] is recovered first from the current block[0], and block[0]
                            // is then recovered using the new block[1]; swapping these two steps
                            // would feed the wrong values into each one.
                            val newSecond = (second - ((first + sum) xor ((first shl 4) + key2.code) xor ((first ushr 5) + key3.code))).toChar()
                            block[1] = newSecond
                            val mixed = (newSecond.code + sum) xor ((newSecond.code shl 4) + key0.code)
                            block[0] = (first - (((newSecond.code ushr 5) + key1.code) xor mixed)).toChar()
                            sum -= 40503
                        }
                        val writeAt = CharCodec.code
                        decoded[writeAt] = block[0]
                        decoded[writeAt + 1] = block[1]
                        // Moves the shared cursor past the pair just written; the loop ends once
                        // it reaches the input size.
                        CharCodec.code = writeAt + 2
                    }
                    // Characters past length are dropped, so callers can pass padded input and
                    // request a shorter string.
                    String(decoded, 0, length)
                }
            }

            // Decodes a string hidden with a Playfair-style substitution over the char table.
            private fun decodeBytes(encoded: String, length: Int, shift: Byte): String {
                // Only the first length chars of the input are used, as pairs; any pair that lies
                // in a single row or column of the grid shifts back one cell with wraparound, and
                // every result char is finally XORed with 0x359a.
                val source = encoded.toCharArray()
                return synchronized(ByteCodec._lock) {
                    val lookup = table
                    val width = tableWidth
                    val decoded = CharArray(length)
                    val pairedLength: Int
                    // With an odd length the last char has no partner, so it only has the shift
                    // subtracted. For example, length 7 handles indices 0..5 as pairs and index 6
                    // alone.
                    if (length % 2 != 0) {
                        pairedLength = length - 1
                        decoded[pairedLength] = (source[pairedLength].code - shift).toChar()
                    } else {
                        pairedLength = length
                    }
                    if (pairedLength > 1) {
                        ByteCodec.index = 0
                        while (true) {
                            val position = ByteCodec.index
                            if (position >= pairedLength) {
                                break
                            }
                            ByteCodec.firstChar = source[position]
                            ByteCodec.secondChar = source[ByteCodec.index + 1]
                            // A pair of identical chars cannot be placed as two distinct grid
                            // cells, so both simply have the shift subtracted, like the unpaired
                            // tail.
                            if (ByteCodec.firstChar == ByteCodec.secondChar) {
                                decoded[ByteCodec.index] = (ByteCodec.firstChar.code - shift).toChar()
                                decoded[ByteCodec.index + 1] = (ByteCodec.secondChar.code - shift).toChar()
                            } else {
                                // Splits each char code into row and column. With width 5, codes 7
                                // and 12 give (1, 2) and (2, 2), which share a column.
                                ByteCodec.firstRow = ByteCodec.firstChar.code / width.code
                                ByteCodec.firstColumn = ByteCodec.firstChar.code % width.code
                                ByteCodec.secondRow = ByteCodec.secondChar.code / width.code
                                ByteCodec.secondColumn = ByteCodec.secondChar.code % width.code
                                if (ByteCodec.firstColumn == ByteCodec.secondColumn) {
                                    // Same column: each row moves up one, and row 0 wraps to width
                                    // - 1. In the 7/12 example the rows become 0 and 1, which read
                                    // indices 2 and 7.
                                    ByteCodec.firstRow = (ByteCodec.firstRow + width.code - 1) % width.code
                                    ByteCodec.secondRow = (ByteCodec.secondRow + width.code - 1) % width.code
                                    val firstIndex = ByteCodec.firstRow * width.code + ByteCodec.firstColumn
                                    val secondIndex = ByteCodec.secondRow * width.code + ByteCodec.secondColumn
                                    val writeAt = ByteCodec.index
                                    decoded[writeAt] = lookup[firstIndex]
                                    decoded[writeAt + 1] = lookup[secondIndex]
                                } else if (ByteCodec.firstRow == ByteCodec.secondRow) {
                                    // Same row: each column moves left one, wrapping the same way.
                                    // Adding width - 1 before the modulo keeps the value
                                    // non-negative.
                                    ByteCodec.firstColumn = (ByteCodec.firstColumn + width.code - 1) % width.code
                                    ByteCodec.secondColumn = (ByteCodec.secondColumn + width.code - 1) % width.code
                                    val firstIndex = ByteCodec.firstRow * width.code + ByteCodec.firstColumn
                                    val secondIndex = ByteCodec.secondRow * width.code + ByteCodec.secondColumn
                                    val writeAt = ByteCodec.index
                                    decoded[writeAt] = lookup[firstIndex]
                                    decoded[writeAt + 1] = lookup[secondIndex]
                                } else {
                                    // Different row and column: each char takes the cell in its
                                    // own row and the other char's column, the opposite corners of
                                    // their rectangle.
                                    val firstIndex = ByteCodec.firstRow * width.code + ByteCodec.secondColumn
                                    val secondIndex = ByteCodec.secondRow * width.code + ByteCodec.firstColumn
                                    val writeAt = ByteCodec.index
                                    decoded[writeAt] = lookup[firstIndex]
                                    decoded[writeAt + 1] = lookup[secondIndex]
                                }
                            }
                            // Advances the shared index by a whole pair; as with decodeChars, the
                            // lock keeps this index from being shared between concurrent calls.
                            ByteCodec.index += 2
                        }
                    }
                    // The XOR runs over all length chars after the pair step, including the
                    // unpaired tail and any pair that was only shifted.
                    for (i in 0 until length) {
                        decoded[i] = (decoded[i].code xor 0x359a).toChar()
                    }
                    String(decoded)
                }
            }
        }
    }
}
