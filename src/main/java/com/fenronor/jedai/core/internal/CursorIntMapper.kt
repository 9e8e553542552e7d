/*
 * Maps a Cursor row to the int stored in one column. The column name is held as an encoded string
 * constant and decoded with this object's key on each read. mapFrom delegates to readColumn, which
 * resolves the column index and reads the int. The counters are shared object state that every
 * call rewrites, but the returned value never depends on them.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.text.AndroidCharacter
import com.fenronor.jedai.common.mapper.Mapper

/**
 * Reads a single int column from a [Cursor].
 */
object CursorIntMapper : Mapper<Cursor, Int> {
    // Rolling counters updated on every call.
    private var counterA = 0
    private var counterB = 1

    // Key used to decode the column name.
    private var key = 0L

    /**
     * initKey runs here, so key is set before the first decode in readColumn.
     */
    init {
        initKey()
        val next = counterA + 23
        counterB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun mapFrom(cursor: Cursor): Int {
        counterA = (counterB + 81) % 128
        val value = readColumn(cursor)
        counterA = (counterB + 109) % 128
        return value
    }

    private fun readColumn(cursor: Cursor): Int {
        counterA = (counterB + 115) % 128
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no column with
        // the decoded name.
        val idx = cursor.getColumnIndexOrThrow(
            decrypt("", AndroidCharacter.getMirror('0').code - 47).intern()
        )
        val value = cursor.getInt(idx)
        counterA = (counterB + 123) % 128
        return value
    }

    // Decodes a string constant with this object's key.
    private fun decrypt(source: String?, length: Int): String {
        // A null source gives a null array, which is passed to KeyedCharCodec.decode unchanged.
        val chars = source?.toCharArray()
        // KeyedCharCodec.index and offset are shared static fields used as loop state, so the lock
        // keeps concurrent decodes from overwriting each other's position.
        return synchronized(KeyedCharCodec.lock) {
            val result = KeyedCharCodec.decode(key, chars, length)
            KeyedCharCodec.index = 4
            while (KeyedCharCodec.index < result.size) {
                KeyedCharCodec.offset = KeyedCharCodec.index - 4
                val current = KeyedCharCodec.index
                // Each char from position 4 on is XORed with one of the first four chars and with
                // offset times key. For example, at index 5 the offset is 1, so the char is XORed
                // with result[1] and key.
                result[current] = (result[current].code.toLong()
                        xor result[current % 4].code.toLong()
                        xor (KeyedCharCodec.offset * key)).toInt().toChar()
                KeyedCharCodec.index++
            }
            // The first four chars only serve as the repeating mask and are dropped from the
            // returned string.
            String(result, 4, result.size - 4)
        }
    }

    @JvmStatic
    fun initKey() {
        key = -8169133430751911947L
    }
}
