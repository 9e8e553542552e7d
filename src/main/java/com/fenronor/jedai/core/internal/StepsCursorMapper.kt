/*
 * Maps a query cursor to a step count. takeFirst hands the cursor to readColumnSteps, which reads
 * an int from the column named by the char-table decoder mix1. That decoder copies a slice of
 * charTable, optionally rebuilds it from input bytes, then rotates it, reverses it and shifts it.
 * The decoding runs under CharFlags.lock because its loop counter is the shared CharFlags.index.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.takeFirst

internal object StepsCursorMapper : (Cursor) -> Int? {
    override fun invoke(p1: Cursor): Int? {

        return p1.let { it ->
            readSteps(it)
        }
    }

    private fun readSteps(p1: Cursor): Int? =
        p1.takeFirst { it ->
            readColumnSteps(it, p1)
        }

    // The value is read from the given row, the column index from the queried cursor.
    private fun readColumnSteps(row: Cursor, cursor: Cursor): Int {

        // getColumnIndexOrThrow throws IllegalArgumentException if the named column is absent from
        // the result.
        return row.getInt(
            cursor.getColumnIndexOrThrow(
                mix1(
                    intArrayOf(
                    ), "", true
                ).intern()
            )
        )
    }

    private val charTable = charArrayOf()

    // Decodes a slice of the char table: key holds offset, length, delta and rotation.
    private fun mix1(key: IntArray, input: String?, reverse: Boolean): String {

        val inputBytes = input?.toByteArray(Charsets.ISO_8859_1)

        synchronized(CharFlags.lock) {
            // key needs at least four entries, and offset + length must lie within charTable or
            // arraycopy throws.
            val offset = key[0]
            val length = key[1]
            val delta = key[2]
            val rotation = key[3]

            var tmp = CharArray(length)
            System.arraycopy(charTable, offset, tmp, 0, length)

            // each input byte supplies the low bit of the doubled, differenced char
            if (inputBytes != null) {
                var prev = 0.toChar()
                val result = CharArray(length)
                CharFlags.index = 0

                while (CharFlags.index < length) {
                    val i = CharFlags.index
                    // Each char is doubled plus the input bit, minus the previous result. For
                    // example, tmp 65 with prev 0 and bit 1 gives 131, and that 131 becomes prev
                    // for the next char. inputBytes must hold at least length bytes.
                    result[i] = if (inputBytes[i].toInt() == 1) {
                        ((tmp[i].code shl 1) + 1 - prev.code).toChar()
                    } else {
                        ((tmp[i].code shl 1) - prev.code).toChar()
                    }
                    prev = result[i]
                    CharFlags.index = i + 1
                }
                tmp = result
            }

            if (rotation > 0) {
                val processedText = tmp.copyOf()
                // This rotates left by rotation. With length 5 and rotation 2, "abcde" becomes
                // "cdeab". rotation must not exceed length.
                System.arraycopy(processedText, 0, tmp, length - rotation, rotation)
                System.arraycopy(processedText, rotation, tmp, 0, length - rotation)
            }

            if (reverse) {
                val r1 = CharArray(length)
                CharFlags.index = 0
                while (CharFlags.index < length) {
                    val i = CharFlags.index
                    // Mirrors the array, so index 0 takes the last char.
                    r1[i] = tmp[length - i - 1]
                    CharFlags.index = i + 1
                }
                tmp = r1
            }

            if (delta > 0) {
                CharFlags.index = 0
                while (CharFlags.index < length) {
                    val i = CharFlags.index
                    // Each char moves down by delta and wraps below zero. With delta 3, 'd'
                    // becomes 'a'.
                    tmp[i] = tmp[i] - delta
                    CharFlags.index = i + 1
                }
            }

            return String(tmp)
        }
    }
}
