/*
 * Turns the current row of an Android Cursor into a PoiModel by reading one int column and five
 * string columns. The column names are not written out but rebuilt at each call by decode from the
 * shared character table. Null cells become 0 or an empty string, and a column missing from the
 * cursor makes getColumnIndexOrThrow throw. decode holds StringDecoderState.lock for its whole
 * body, because its loops count through the shared StringDecoderState.index.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.PoiModel
import com.fenronor.jedai.common.mapper.Mapper

class CursorPoiMapper : Mapper<Cursor, PoiModel> {
    override fun mapFrom(o: Cursor): PoiModel {
        // Reads whatever row the cursor currently points at, so the caller must move it onto a row
        // first.
        return o!!.toPoiModel()
    }

    companion object {
        private val encodedChars = charArrayOf()

        @JvmStatic
        fun Cursor.toPoiModel(): PoiModel {
            // Arguments are passed by position, so the order of these reads must match the order
            // of PoiModel's constructor parameters.
            return PoiModel(
                getIntOrZero(decode(intArrayOf(), "", true).intern()),
                getStringOrEmpty(decode(intArrayOf(), "", true).intern()),
                getStringOrEmpty(decode(intArrayOf(), "\u0001\u0001\u0001\u0001", true).intern()),
                getStringOrEmpty(decode(intArrayOf(), "", true).intern()),
                getStringOrEmpty(decode(intArrayOf(), "", false).intern()),
                getStringOrEmpty(decode(intArrayOf(), "", true).intern())
            )
        }

        /**
         * The index is looked up twice, once for the null check and once for the read; a SQL NULL
         * yields an empty string instead of null.
         */
        @JvmName("getStringOrEmpty")
        private fun Cursor.getStringOrEmpty(column: String): String =
            if (this.isNull(this.getColumnIndexOrThrow(column))) "" else this.getString(
                this.getColumnIndexOrThrow(
                    column
                )
            )


        /**
         * A NULL cell and a stored 0 both come back as 0, so callers cannot tell them apart.
         */
        @JvmName("getIntOrZero")
        private fun Cursor.getIntOrZero(column: String): Int =
            if (this.isNull(this.getColumnIndexOrThrow(column))) 0 else this.getInt(
                this.getColumnIndexOrThrow(
                    column
                )
            )

        // Rebuilds a string from a slice of the character table: the mask bits
        // undo the delta encoding, then the slice is rotated, optionally reversed
        // and shifted back by the given amount.
        private fun decode(params: IntArray, mask: String?, reverse: Boolean): String {
            val bits = mask?.toByteArray(charset(""))
            synchronized(StringDecoderState.lock) {
                // params holds, in order, the start offset in the table, the slice length, the
                // character shift and the rotation count.
                val start = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                System.arraycopy(encodedChars, start, chars, 0, length)
                if (bits != null) {
                    val decoded = CharArray(length)
                    // The loop counter lives in StringDecoderState rather than a local, which is
                    // why the whole decode runs under the lock.
                    StringDecoderState.index = 0
                    var previous = '\u0000'
                    while (StringDecoderState.index < length) {
                        val position = StringDecoderState.index
                        // Each output char is twice the encoded code plus the mask bit, minus the
                        // previous output char; for example code 10, bit 1 and previous 5 give 20
                        // + 1 - 5 = 16.
                        decoded[position] = if (bits[position] == 1.toByte()) {
                            ((chars[position].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            ((chars[position].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[position]
                        StringDecoderState.index = position + 1
                    }
                    chars = decoded
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // Rotates left by rotation: with length 5 and rotation 2, split is 3 and abcde
                    // becomes cdeab.
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    StringDecoderState.index = 0
                    while (StringDecoderState.index < length) {
                        val position = StringDecoderState.index
                        reversed[position] = chars[length - position - 1]
                        StringDecoderState.index = position + 1
                    }
                    chars = reversed
                }
                if (shift > 0) {
                    StringDecoderState.index = 0
                    while (StringDecoderState.index < length) {
                        val position = StringDecoderState.index
                        // Subtracts the shift from every char code and is skipped when the shift
                        // is zero or negative.
                        chars[position] = chars[position] - params[2]
                        StringDecoderState.index = position + 1
                    }
                }
                return String(chars)
            }
        }
    }
}
