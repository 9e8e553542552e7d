/*
 * Maps a string through resolve, which compares it with two values produced by the private decode
 * helper. On a match, resolve substitutes a decoded replacement, and it returns any other string
 * unchanged. decode builds each output char from rolling four-slot state and carry arrays, xored
 * with the data char and the mask, salt and tag fields. Calls to decode are serialized on
 * MixDecoderState.lock because its loop writes that object's shared fields.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

object TextCipher {
    private var seed = 1
    private var cursor = 0
    private var mask = 0L
    private var salt = 0
    private var tag: Char = '\ub845'

    @JvmStatic
    fun translate(s: String): String {
        // seed is never reassigned in this object, so a is 1 + 123 = 124, which is even, and the
        // call returns resolve(s).
        val a = seed + 123
        cursor = a % 128
        return if (a % 2 != 0) {
            resolve(s)
            throw NullPointerException()
        } else resolve(s)
    }

    // Replaces two known values with their decoded counterparts; any other value is returned unchanged.
    private fun resolve(input: String): String {
        var s = input
        cursor = (seed + 13) % 128
        if (s == decode("", "", (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(), ViewConfiguration.getScrollDefaultDelay() shr 16, "").intern()) {
            // A match on the first value returns its replacement at once, without checking the
            // second.
            return decode("", "", (TextUtils.indexOf("", '0', 0, 0) + 59471).toChar(), Process.getGidForName("") - 2115322024, "").intern()
        }
        if (s == decode("", "", View.combineMeasuredStates(0, 0).toChar(), 805855286 - Gravity.getAbsoluteGravity(0, 0), "").intern()) {
            cursor = (seed + 11) % 128
            // Here s is reassigned instead of returned, so this case leaves through the shared
            // final return.
            s = decode("", "", (ExpandableListView.getPackedPositionType(0L) + 47724).toChar(), Drawable.resolveOpacity(0, 0), "").intern()
        }
        return s
    }


    // Decodes an obfuscated string constant with a rolling multiply-with-carry key stream.
    private fun decode(
            `in`: String,
            key: String,
            ki: Char,
            shift: Int,
            kc: String): String {
        val data = kc.toCharArray()
        val carryChars = key.toCharArray()
        val seedChars = `in`.toCharArray()
        return synchronized(MixDecoderState.lock) {
            val state = seedChars.clone()
            val carry = carryChars.clone()
            // Before the loop, ki adjusts only slot 0 of the state copy and shift adjusts only
            // slot 2 of the carry copy.
            state[0] = (ki.code xor state[0].code).toChar()
            carry[2] = (carry[2].code + shift.toChar().code).toChar()
            val length = data.size
            val out = CharArray(length)
            MixDecoderState.position = 0
            while (MixDecoderState.position < length) {
                val position = MixDecoderState.position
                // At position 0 the step reads state[0] and carry[2] and writes slot 3. At
                // position 1 it reads carry[3] and writes slot 0, so each step feeds the next one.
                val next = (position + 2) % 4
                val prev = (position + 3) % 4
                val product = state[position % 4].code * 32718
                val carried = carry[next]
                // mixed is (state slot times 32718 plus carry) mod 65535.
                val mixed = ((product + carried.code) % 65535).toChar()
                MixDecoderState.lastValue = mixed
                // The new carry is the integer quotient by 65535 of the prev slot's state times
                // 32718 plus the carry just read.
                carry[prev] = ((state[prev].code * 32718 + carried.code) / 65535).toChar()
                state[prev] = mixed
                val current = MixDecoderState.position
                // Only the low 16 bits of the xor chain survive the toInt().toChar() conversion.
                out[current] = ((mixed.code xor data[current].code).toLong() xor mask xor salt.toLong() xor tag.code.toLong()).toInt().toChar()
                MixDecoderState.position = current + 1
            }
            String(out)
        }
    }
}
