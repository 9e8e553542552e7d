/*
 * Builds a public array of nine strings once, when the object is first used. Each string joins a
 * shared decoded prefix to a decoded suffix through StringCombiner.combine. Both decoders read the
 * key and tables that resetTables sets, so init calls it before any decoding. decodeString XORs a
 * slice of one table, while decodeShuffled undoes a chain of steps on a slice of another. Each
 * decoder keeps its loop index in a separate holder object and locks that holder for the whole
 * decode.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.provider.BaseColumns
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration

object ConstantStrings : BaseColumns {
    /**
     * Multiplied by the character position in decodeString, so it has no effect at position 0. It
     * is assigned only in resetTables.
     */
    private var xorKey: Long = 0L
    /**
     * decodeShuffled reads its characters from here. Because it is lateinit, resetTables must set
     * it before the first decode, or reading it throws.
     */
    private lateinit var shuffleTable: CharArray
    /**
     * Read only at the end of init. flowState receives its next value there, taken modulo 128.
     */
    private var flowSeed = 1
    private lateinit var xorTable: CharArray
    private var flowState = 0

    @JvmField
    val values: Array<String>

    init {
        resetTables()
        val indexOf = TextUtils.indexOf("", "", 0)
        // Each three-way if maps a platform value to 1, 0 or -1, so it moves the nearby constant
        // by at most one. Here a positive friction turns 19278 into the mask 19277.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // Common prefix shared by every entry
        val prefix = decodeString(
            indexOf,
            (19278 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
            TextUtils.getOffsetAfter("", 0) + 17
        ).intern()

        // Shifting right by 16 gives 0 for any duration below 65536, which leaves the offset at
        // 17.
        val offset0 = 17 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val minVolume = AudioTrack.getMinVolume()
        val scrollFriction1 = ViewConfiguration.getScrollFriction()
        val value0 = StringCombiner.combine(
            prefix,
            decodeString(
                offset0,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                15 - (if (scrollFriction1 > 0.0f) 1 else if (scrollFriction1 == 0.0f) 0 else -1)
            ).intern()
        )

        // The uptime sign is computed in the opposite order, so a positive uptime subtracts one
        // and gives offset 31.
        val uptimeMillis = SystemClock.uptimeMillis()
        val value1 = StringCombiner.combine(
            prefix,
            decodeString(
                32 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                KeyEvent.normalizeMetaState(0).toChar(),
                TextUtils.indexOf("", '0') + 14
            ).intern()
        )

        val complexToFloat = TypedValue.complexToFloat(0)
        val uptimeMillis1 = SystemClock.uptimeMillis()
        val value2 = StringCombiner.combine(
            prefix,
            decodeString(
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 44,
                (27045 - (if (uptimeMillis1 < 0L) -1 else if (uptimeMillis1 == 0L) 0 else 1)).toChar(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 19
            ).intern()
        )

        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val value3 = StringCombiner.combine(
            prefix,
            decodeString(
                64 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                17 - ImageFormat.getBitsPerPixel(0)
            ).intern()
        )

        // value4 and value8 come from the shuffled table rather than the XOR table. They differ
        // only in whether the slice is reversed.
        val value4 = StringCombiner.combine(prefix, decodeShuffled(intArrayOf(), "", false).intern())

        val value5 = StringCombiner.combine(
            prefix,
            decodeString(
                81 - Drawable.resolveOpacity(0, 0),
                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                5 - (ViewConfiguration.getTouchSlop() shr 8)
            ).intern()
        )

        val uptimeMillis2 = SystemClock.uptimeMillis()
        val offset6 = 87 - (if (uptimeMillis2 < 0L) -1 else if (uptimeMillis2 == 0L) 0 else 1)
        // Color.green extracts bits 8 to 15, which are all zero for colour 0, so this mask is
        // 63812.
        val mask6 = (Color.green(0) + 63812).toChar()
        val zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout()
        val value6 = StringCombiner.combine(
            prefix,
            decodeString(
                offset6,
                mask6,
                11 - (if (zoomControlsTimeout1 < 0L) -1 else if (zoomControlsTimeout1 == 0L) 0 else 1)
            ).intern()
        )

        val scrollFriction2 = ViewConfiguration.getScrollFriction()
        val value7 = StringCombiner.combine(
            prefix,
            decodeString(
                97 - (if (scrollFriction2 > 0.0f) 1 else if (scrollFriction2 == 0.0f) 0 else -1),
                (13231 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 4
            ).intern()
        )

        val value8 = StringCombiner.combine(prefix, decodeShuffled(intArrayOf(), "", true).intern())

        values = arrayOf(value0, value1, value2, value3, value4, value5, value6, value7, value8)

        // Init throws only when this sum is odd. With flowSeed at its starting value 1 the sum is
        // 66, so flowState becomes 66 and init returns.
        val next = flowSeed + 65
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Sets the key and both tables. Init depends on this running before any decode, and a later
     * call restores the same values.
     */
    @JvmStatic
    fun resetTables() {
        xorKey = -190988039490853140L
        xorTable = charArrayOf()
        shuffleTable = charArrayOf()
    }

    // Decodes a slice of the shuffled table: optional bit unfolding, rotation, reversal and offset subtraction
    private fun decodeShuffled(indices: IntArray, mask: String?, reverse: Boolean): String {
        // A null mask skips the unfolding step. Otherwise each mask byte decides whether one is
        // added at that position.
        val maskBytes = if (mask != null) (mask as java.lang.String).getBytes("") else null
        // indices holds start, length, subtrahend and rotation, in that order. The loop position
        // lives in the shared ShuffleDecodeState.index, so the whole body runs under its lock;
        // without it, two concurrent calls would overwrite each other's position.
        return synchronized(ShuffleDecodeState.LOCK) {
            val start = indices[0]
            val length = indices[1]
            val subtrahend = indices[2]
            val rotation = indices[3]
            var chars = CharArray(length)
            System.arraycopy(shuffleTable, start, chars, 0, length)
            if (maskBytes != null) {
                val unfolded = CharArray(length)
                ShuffleDecodeState.index = 0
                var previous = '\u0000'
                while (true) {
                    val index = ShuffleDecodeState.index
                    if (index >= length) {
                        break
                    }
                    if (maskBytes[index].toInt() == 1) {
                        // Each output is twice the input, plus one where the mask byte is 1, minus
                        // the previous output, which starts at 0. For example, inputs 97 then 100
                        // with mask bytes 0 then 1 give 194 then 7.
                        unfolded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unfolded[index] = ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = unfolded[index]
                    ShuffleDecodeState.index = index + 1
                }
                chars = unfolded
            }
            // Rotates left by rotation places, so "abcde" with rotation 2 becomes "cdeab". A
            // rotation larger than length makes arraycopy throw.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            // Reversal runs after rotation. Swapping these two steps can change the result.
            if (reverse) {
                val reversed = CharArray(length)
                ShuffleDecodeState.index = 0
                while (true) {
                    val index = ShuffleDecodeState.index
                    if (index >= length) {
                        break
                    }
                    reversed[index] = chars[length - index - 1]
                    ShuffleDecodeState.index = index + 1
                }
                chars = reversed
            }
            // Subtraction runs last and only for a positive subtrahend, which is read again from
            // indices[2]. Char arithmetic wraps modulo 65536.
            if (subtrahend > 0) {
                ShuffleDecodeState.index = 0
                while (true) {
                    val index = ShuffleDecodeState.index
                    if (index >= length) {
                        break
                    }
                    chars[index] = (chars[index].code - indices[2]).toChar()
                    ShuffleDecodeState.index = index + 1
                }
            }
            String(chars)
        }
    }

    // Decodes a slice of the xor table using the position-dependent key and the given mask
    private fun decodeString(offset: Int, mask: Char, length: Int): String {
        // Each char is the low 16 bits of (table char XOR position times xorKey XOR mask). The
        // Long product may wrap, but only its low bits survive. The slice from offset to offset +
        // length must lie within xorTable.
        return synchronized(XorDecodeState.LOCK) {
            val chars = CharArray(length)
            XorDecodeState.index = 0
            while (true) {
                val index = XorDecodeState.index
                if (index >= length) {
                    break
                }
                chars[index] = (xorTable[offset + index].code.toLong() xor (index * xorKey) xor mask.code.toLong()).toInt().toChar()
                XorDecodeState.index = index + 1
            }
            String(chars)
        }
    }
}
