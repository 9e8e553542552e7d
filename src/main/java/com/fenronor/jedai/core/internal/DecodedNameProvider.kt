/*
 * Produces a string by decoding a slice of a shared char table, exposed through a zero-argument
 * function object in Instance. Each invoke and decodedName call advances two counters,
 * manifestIndex and stateCounter, kept modulo 128, and the parity of an intermediate sum decides
 * whether the call returns or throws. The companion's init runs initTable before anything reads
 * charTable, then moves stateCounter once. decode holds CharDecoderState.lock for its whole run,
 * because its loops use the shared CharDecoderState.index as their cursor.
 */
package com.fenronor.jedai.core.internal

import kotlin.jvm.internal.Lambda

private class DecodedNameProvider : Lambda<String>(0), Function0<String> {
    /**
     * With the starting counters (manifestIndex 0, stateCounter 79 after init), next is 37, which
     * is odd, so the call returns decodedName(); an even sum makes the call throw instead, after
     * decoding.
     */
    override fun invoke(): String {
        val next = manifestIndex + 37
        stateCounter = next % 128
        if (next % 2 == 0) {
            decodedName()
            throw NullPointerException()
        }
        return decodedName()
    }

    companion object {
        private var manifestIndex = 0

        private var charTable: CharArray = charArrayOf()

        private var stateCounter = 1

        @JvmField
        val Instance = DecodedNameProvider()

        /**
         * Moves manifestIndex twice around the decode; continuing the trace, stateCounter 37 gives
         * manifestIndex 8, then 90, which is even, so the decoded string is returned.
         */
        private fun decodedName(): String {
            manifestIndex = (stateCounter + 99) % 128
            // intern() makes equal decoded strings share one instance.
            val decoded = decode(intArrayOf(), "", false).intern()
            val next = stateCounter + 53
            manifestIndex = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return decoded
        }

        // Decodes a slice of charTable: key-bit reconstruction, rotation, optional reversal, then offset subtraction.
        private fun decode(offsets: IntArray, key: String?, isInverse: Boolean): String {
            // A null key skips the key-bit step; otherwise each key byte pairs with the char at
            // the same index, so the key must be at least end bytes long.
            val bytes = key?.toByteArray(charset("ISO-8859-1"))
            return synchronized(CharDecoderState.lock) {
                // offsets holds four entries: the start position in charTable, the length, the
                // amount to subtract and the rotation amount.
                val start = offsets[0]
                val end = offsets[1]
                val add = offsets[2]
                val shift = offsets[3]

                val chars = CharArray(end).also {
                    java.lang.System.arraycopy(charTable, start, it, 0, end)
                }

                var decoded = chars

                if (bytes != null) {
                    val temp = CharArray(end)
                    CharDecoderState.index = 0
                    // Each output char depends on the one before it, so the chars must be
                    // processed in order from index 0.
                    var prev: Char = 0.toChar()
                    while (CharDecoderState.index < end) {
                        // Output is twice the input code, plus one when the key byte is 1, minus
                        // the previous output; for example code 50 with bit 1 and prev 0 gives
                        // 101, then code 60 with bit 0 and prev 101 gives 19.
                        temp[CharDecoderState.index] =
                            if (bytes[CharDecoderState.index].toInt() == 1) {
                                decoded[CharDecoderState.index].code.shl(1)
                                    .plus(1)
                                    .minus(prev.code)
                                    .toChar()
                            } else {
                                decoded[CharDecoderState.index].code.shl(1)
                                    .minus(prev.code)
                                    .toChar()
                            }
                        prev = temp[CharDecoderState.index]
                        CharDecoderState.index++
                    }
                    decoded = temp
                }

                if (shift > 0) {
                    val temp = CharArray(end).also {
                        java.lang.System.arraycopy(decoded, 0, it, 0, end)
                    }
                    // Rotates left by shift: with end 5 and shift 2, split is 3, so "abcde"
                    // becomes "cdeab".
                    val split = end - shift
                    java.lang.System.arraycopy(temp, 0, decoded, split, shift)
                    java.lang.System.arraycopy(temp, shift, decoded, 0, split)
                }

                if (isInverse) {
                    val temp = CharArray(end)
                    CharDecoderState.index = 0
                    while (CharDecoderState.index < end) {
                        // Reverses the order, so position i takes the char from end - i - 1.
                        temp[CharDecoderState.index] = decoded[end - CharDecoderState.index - 1]
                        CharDecoderState.index++
                    }
                    decoded = temp
                }

                if (add > 0) {
                    CharDecoderState.index = 0
                    while (CharDecoderState.index < end) {
                        // Subtracts offsets[2] from every char code; this step is skipped when
                        // that value is zero or negative.
                        decoded[CharDecoderState.index] = (decoded[CharDecoderState.index].code - offsets[2]).toChar()
                        CharDecoderState.index++
                    }
                }

                String(decoded)
            }
        }

        init {
            initTable()
            // Runs after the property initializers, so next is 0 + 79 = 79; it is odd, so no
            // exception is thrown and stateCounter becomes 79.
            val next = manifestIndex + 79
            stateCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initTable() {
            charTable = charArrayOf()
        }
    }
}
