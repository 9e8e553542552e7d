/*
 * Produces a string by shifting each character of a fixed input, rotating and reversing the
 * result, then interning it. invoke calls decodeMessage, which derives the offset and rotation
 * from Android API results. It then calls decodeChars under DecodeBuffer's lock, since that
 * object's fields hold the loop position and rotation.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView

internal object DecodedMessageFour : () -> Any? {
    private var charShift: Int = 0
    private var primaryCounter: Int = 1
    private var secondaryCounter: Int = 0

    init {
        this.initKey()

        val i = primaryCounter + 59
        secondaryCounter = i % 128
        // primaryCounter starts at 1, so i is 60 and no exception is thrown. Every later update
        // keeps primaryCounter odd, which keeps the checks in decodeMessage and invoke on their
        // non-throwing side.
        if ((i % 2) != 0) {
            throw NullPointerException()
        }
    }

    private fun initKey() {
        charShift = 72
    }

    private fun decodeMessage(): String {

        secondaryCounter = (primaryCounter + 83) % 128

        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        // Reduces the packed position to -1, 0 or 1, so the offset passed is 165, 164 or 163.
        val sign = if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1

        var message = decodeChars(164 - sign, true, View.MeasureSpec.getMode(0) + 49,
            TextUtils.getOffsetBefore("", 0) + 47, "").intern()

        val i = primaryCounter + 29
        secondaryCounter = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return message
    }

    override fun invoke(): Any? {
        secondaryCounter = (primaryCounter + 57) % 128

        var temp = decodeMessage()

        val i = secondaryCounter + 31
        primaryCounter = i % 128
        if ((i % 2) == 0) {
            throw NullPointerException()
        }
        return temp
    }

    // Shifts each character, then optionally rotates and reverses the result
    private fun decodeChars(offset: Int, inverse: Boolean, length: Int, shift: Int, s: String): String {

        val charArray = s.toCharArray()
        synchronized(DecodeBuffer.lock) {

            var out = CharArray(length)
            DecodeBuffer.position = 0

            while (DecodeBuffer.position < length) {
                DecodeBuffer.current = charArray[DecodeBuffer.position]
                // The net shift is offset minus charShift (72); e.g. code 100 with offset 164
                // becomes 192. The input must hold at least length characters.
                out[DecodeBuffer.position] = DecodeBuffer.current.plus(offset)
                out[DecodeBuffer.position] = out[DecodeBuffer.position].minus(charShift)
                DecodeBuffer.position += 1

            }

            if (shift > 0) {
                DecodeBuffer.rotate = shift
                val temp = CharArray(length)
                System.arraycopy(out, 0, temp, 0, length)
                // Left rotation by shift: with length 5 and shift 2, abcde becomes cdeab. shift
                // must not exceed length.
                System.arraycopy(temp, 0, out, length - DecodeBuffer.rotate, DecodeBuffer.rotate)
                System.arraycopy(temp, DecodeBuffer.rotate, out, 0, length - DecodeBuffer.rotate)
            }
            // Reversal follows rotation, so cdeab ends as baedc.
            if (inverse) {
                val temp = CharArray(length)
                DecodeBuffer.position = 0
                while (DecodeBuffer.position < length) {
                    temp[DecodeBuffer.position] = out[length - DecodeBuffer.position - 1]
                    DecodeBuffer.position += 1
                }
                out = temp
            }
            return out.concatToString()
        }
    }
}
