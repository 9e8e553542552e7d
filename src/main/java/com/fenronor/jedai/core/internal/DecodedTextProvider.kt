/*
 * Produces a char sequence by rebuilding it from a start char plus table deltas, exposed as a
 * one-argument function object in Instance whose argument is ignored. initTables fills the tables
 * and keys in the first companion init, before Instance exists. The second init then sets
 * stateCounter to 37. invoke and decodedText advance stateCounter and nextState modulo 128, and
 * buildString holds ByteDecoderState.lock while it uses that object's shared cursor, key and
 * previous char.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import kotlin.jvm.internal.Lambda

private class DecodedTextProvider : Lambda<CharSequence>(1), Function1<Any?, CharSequence> {
    override fun invoke(`object`: Any?): CharSequence {
        // With stateCounter 37, next is 140, which is even, so nextState becomes 12 and
        // decodedText() is returned; an odd sum decodes and then throws.
        val next = stateCounter + 103
        nextState = next % 128
        if (next % 2 != 0) {
            decodedText()
            throw ArithmeticException("/ by zero")
        }
        return decodedText()
    }

    companion object {
        private var stateCounter = 1

        private var charBase = 0

        private var indexBias = 0

        private var byteTable: ByteArray? = null

        private var shortTable: ShortArray? = null

        private var tableKey = 0

        private var nextState = 0

        init {
            initTables()
        }

        @JvmField
        val Instance = DecodedTextProvider()

        init {
            stateCounter = (nextState + 37) % 128
        }

        @JvmStatic
        fun initTables() {
            charBase = 572396850
            byteTable = byteArrayOf(-28)
            indexBias = -1199332838
            tableKey = 29
        }

        // Builds the text from a start char plus successive xor-ed table deltas, read backwards from the table.
        private fun buildString(base: Int, shift: Int, mask: Short, xor: Byte, size: Int): String {
            return synchronized(ByteDecoderState.lock) {
                // A combined value of -1 means the length is stored in the table itself, at
                // indexBias + size, adjusted by tableKey and truncated to a byte or short.
                var len = base + tableKey
                val usesTableLength = len == -1

                if (usesTableLength) {
                    val t = byteTable
                    len = if (t != null) {
                        (indexBias + size).let { idx -> (t[idx] + tableKey).toByte().toInt() }
                    } else {
                        (indexBias + size).let { idx ->
                            (shortTable!![idx] + tableKey).toShort().toInt()
                        }
                    }
                }

                val result = StringBuilder()
                if (len > 0) {
                    // The cursor starts at the last delta and counts down, one step further along
                    // when the length came from the table.
                    ByteDecoderState.index = size + len - 2 + indexBias + (if (usesTableLength) 1 else 0)
                    ByteDecoderState.key = xor
                    // The first char is charBase + shift. Each later char is the previous code
                    // plus ((entry + mask) truncated, xor key); with mask 0, key 0, start 'A' and
                    // entries 2 then 1 read backward, the result is "ABD".
                    ByteDecoderState.current = (charBase + shift).toChar()
                    result.append(ByteDecoderState.current)
                    ByteDecoderState.previous = ByteDecoderState.current
                    ByteDecoderState.counter = 1
                    while (ByteDecoderState.counter < len) {
                        val t = byteTable
                        // byteTable is used when present; only when it is null is shortTable read.
                        if (t != null) {
                            val byteVal = t[ByteDecoderState.index--]
                            ByteDecoderState.current = ((byteVal + mask).toByte().toInt().xor(ByteDecoderState.key.toInt()) + ByteDecoderState.previous.code).toChar()
                        } else {
                            val shortVal = shortTable!![ByteDecoderState.index--]
                            ByteDecoderState.current = ((shortVal + mask).toShort().toInt().xor(ByteDecoderState.key.toInt()) + ByteDecoderState.previous.code).toChar()
                        }
                        result.append(ByteDecoderState.current)
                        ByteDecoderState.previous = ByteDecoderState.current
                        ByteDecoderState.counter++
                    }
                }
                result.toString()
            }
        }

        private fun decodedText(): CharSequence {
            // Continuing the trace, nextState 12 gives stateCounter 117, then nextState becomes 82
            // after the build.
            stateCounter = nextState + 105
            stateCounter %= 128
            // The arguments combine platform query results with fixed literals to give base,
            // shift, mask, key and size.
            val string = buildString(
                -30 - (ViewConfiguration.getScrollBarSize() shr 8),
                TextUtils.lastIndexOf("", '0') - 572396805,
                View.MeasureSpec.getMode(0).toShort(),
                View.resolveSizeAndState(0, 0, 0).toByte(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1199332838
            ).intern()
            nextState = (stateCounter + 93) % 128
            return string
        }
    }
}
