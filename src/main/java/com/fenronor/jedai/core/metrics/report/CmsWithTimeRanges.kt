/*
 * Answers whether a metric key has report time ranges, and which ones, from a fixed map built once
 * when the object initializes. The map keys come from two private decoders, decodeXor and
 * decodeTable. Both decoders read the settings that resetDecoder writes, so the first init block
 * must run before the map initializer. Callers use hasTimeRange or getHasTimeRange for membership
 * and getTimeRanges for the list, which is empty for unknown keys. Both decoders keep their loop
 * position in shared holder objects and lock those holders while they run.
 */
package com.fenronor.jedai.core.metrics.report

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration

import androidx.annotation.Keep

import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.internal.IntConstants
import com.fenronor.jedai.core.internal.IntValues

@Keep
object CmsWithTimeRanges {

    // Offset subtracted from every character looked up in the decoding table.
    private var tableShift = 0
    private var charTable: CharArray = charArrayOf()
    // Rolling state counters, updated on each lookup.
    private var flowState = 1
    private var xorMask = 0L
    private var useBytes = false
    private var useChars = false
    private var flowStep = 0

    /**
     * Runs before the map below because object initializers execute in source order. If it ran
     * later, the decoders would see useBytes and useChars as false and a zero xorMask.
     */
    init {
        resetDecoder()
    }

    /**
     * Each key comes from one decoder call, and hashMapOf keeps the later value if two calls give
     * the same key. The first ten entries share the three-range list; the last six map to a single
     * range each.
     */
    private val timeRangesByKey: HashMap<String, List<TimeRange>> = hashMapOf(
        decodeXor("", compareToZero(TypedValue.complexToFloat(0)) + 45247).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeXor("", 46229 - View.MeasureSpec.getMode(0)).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeXor("", (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 40487).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeTable("", null, null, 128 - compareToZero(ViewConfiguration.getScrollFriction())).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeXor("", View.combineMeasuredStates(0, 0) + 30271).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeXor("", Color.alpha(0) + 61603).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeXor("", TextUtils.indexOf("", "", 0, 0) + 58477).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeXor("", (ViewConfiguration.getTapTimeout() shr 16) + 2789).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeXor("", Color.green(0) + 18757).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeTable("", null, null, 127 - compareToZero(TypedValue.complexToFraction(0, 0.0f, 0.0f))).intern() to listOf(TimeRange.YESTERDAY, TimeRange.LAST_7_DAYS, TimeRange.LAST_30_DAYS),
        decodeXor("", 12799 - compareToZero(PointF.length(0.0f, 0.0f))).intern() to listOf(TimeRange.LAST_30_DAYS),
        decodeTable("", null, null, (ViewConfiguration.getScrollBarSize() shr 8) + 127).intern() to listOf(TimeRange.LAST_30_DAYS),
        decodeTable("", null, null, 127 - TextUtils.indexOf("", "", 0)).intern() to listOf(TimeRange.LAST_14_WEEKS),
        decodeXor("", 33961 - (android.os.Process.myTid() shr 22)).intern() to listOf(TimeRange.LAST_14_WEEKS),
        decodeTable("", null, null, 127 - (ViewConfiguration.getWindowTouchSlop() shr 8)).intern() to listOf(TimeRange.LAST_14_WEEKS),
        decodeXor("", 52999 - TextUtils.getOffsetAfter("", 0)).intern() to listOf(TimeRange.LAST_14_WEEKS),
    )

    init {
        flowStep = (flowState + 59) % 128
    }

    @JvmStatic
    fun hasTimeRange(key: String): Boolean {
        flowStep = (flowState + 9) % 128
        // Delegates to getHasTimeRange, so both entry points give the same answer for the same
        // key.
        val hasTimeRange = getHasTimeRange(key)
        flowStep = (flowState + 117) % 128
        return hasTimeRange
    }

    @Keep
    @JvmStatic
    fun getHasTimeRange(key: String): Boolean {
        flowState = (flowStep + 59) % 128
        // Checks only the key set, so a key counts as present whatever its list holds.
        val contains = key in timeRangesByKey.keys
        flowState = (flowStep + 59) % 128
        return contains
    }

    @Keep
    @JvmStatic
    fun getTimeRanges(key: String): List<TimeRange> {
        flowState = (flowStep + 23) % 128
        var ranges = timeRangesByKey[key]
        // Unknown keys fall back to an empty list, so callers never receive null from this method.
        if (ranges == null) {
            ranges = emptyList()
            flowState = (flowStep + 9) % 128
        }
        return ranges
    }

    // Returns 1, 0 or -1 depending on whether the value is above, at or otherwise below zero.
    private fun compareToZero(value: Float): Int =
        if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

    // Decodes a string whose characters were XOR-ed with a position-dependent key and a fixed mask.
    private fun decodeXor(text: String, key: Int): String {
        val chars = text.toCharArray()
        // The loop index and key live in IntConstants fields, not locals, so the lock stops two
        // concurrent decodes from overwriting each other's position. Returning from inside the
        // block releases the lock.
        synchronized(IntConstants.LOCK) {
            IntConstants.key = key
            val result = CharArray(chars.size)
            IntConstants.index = 0
            while (true) {
                val index = IntConstants.index
                if (index >= chars.size) {
                    return String(result)
                }
                // Each char is XORed with key times its position, then with xorMask, and toChar
                // keeps only the low 16 bits. At index 0 the key term is 0, so the first char
                // depends only on the mask; at index 2 with key 10 the key term is 20.
                result[index] = ((chars[index].code xor (IntConstants.key * index)).toLong() xor xorMask).toInt().toChar()
                IntConstants.index++
            }
        }
    }

    // Decodes a string by reading its source values backwards and mapping them through the character table.
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private fun decodeTable(bytesText: String?, charsText: String?, codes: IntArray?, offset: Int): String {
        val chars = charsText?.toCharArray()
        val bytes = (bytesText as java.lang.String?)?.getBytes("")
        // Locks IntValues for the same reason as decodeXor: the length and index are shared
        // fields, not locals.
        synchronized(IntValues.LOCK) {
            val table = charTable
            val shift = tableShift
            // Bytes are checked before chars, and chars before codes. resetDecoder sets both flags
            // true, so after it the bytes branch runs.
            if (useBytes) {
                IntValues.length = bytes!!.size
                val result = CharArray(IntValues.length)
                IntValues.index = 0
                while (IntValues.index < IntValues.length) {
                    val index = IntValues.index
                    val last = IntValues.length - 1
                    val current = IntValues.index
                    // Output is built in reverse: with length 3, result[0] reads bytes[2] and
                    // result[2] reads bytes[0]. The lookup adds offset to the byte to index the
                    // table, then subtracts tableShift from the char found.
                    result[index] = (table[bytes[last - current] + offset].code - shift).toChar()
                    IntValues.index = current + 1
                }
                return String(result)
            }
            if (useChars) {
                IntValues.length = chars!!.size
                val result = CharArray(IntValues.length)
                IntValues.index = 0
                while (IntValues.index < IntValues.length) {
                    val index = IntValues.index
                    val last = IntValues.length - 1
                    val current = IntValues.index
                    // Unlike the bytes branch, offset is subtracted from the char code before the
                    // table is indexed.
                    result[index] = (table[chars[last - current].code - offset].code - shift).toChar()
                    IntValues.index = current + 1
                }
                return String(result)
            }
            IntValues.length = codes!!.size
            val result = CharArray(IntValues.length)
            IntValues.index = 0
            while (IntValues.index < IntValues.length) {
                val index = IntValues.index
                val last = IntValues.length - 1
                val current = IntValues.index
                // Same reversed walk over the int codes, subtracting offset before the lookup;
                // this branch runs only when both flags are false.
                result[index] = (table[codes[last - current] - offset].code - shift).toChar()
                IntValues.index = current + 1
            }
            return String(result)
        }
    }

    @JvmStatic
    fun resetDecoder() {
        // These values must be in place before any decode call, which is why the first init block
        // calls this before the map is built.
        xorMask = 1011178112427860558L
        tableShift = 26
        useChars = true
        charTable = charArrayOf()
        useBytes = true
    }
}
