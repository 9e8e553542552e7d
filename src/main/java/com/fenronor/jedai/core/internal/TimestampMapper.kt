/*
 * Maps a Cursor row to a timestamp by reading three int columns and passing them, in order, to
 * FenronorDateUtils.getTimestamp. Column names are built at run time by decryptADS from dataChars,
 * key and a seed char. The offset, seed and length arguments are computed from Android framework
 * calls. The init block calls loadTables, so key and dataChars are set before any decoding.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.metrics.FenronorDateUtils

object TimestampMapper : Mapper<Any, Any> {
    private var key = 0L
    private var dataChars: CharArray = charArrayOf()

    private var pool: Int = 0
    private var registry = 1
    init{
        loadTables()
        registry = (pool + 1) % 128
    }

    @JvmStatic
    fun loadTables() {
        key = -2009278078283778053L
        dataChars = charArrayOf()
    }

    // Decodes a string from the character table, mixing each char with its position and the key.
    private fun decryptADS(
        offset: Int,
        seed: Char,
        length: Int
    ): String {
        synchronized(LongKeyDecoderState.lock) {
            val originalChars = CharArray(length)
            LongKeyDecoderState.index = 0
            // Loops until the position reaches length, then returns the filled array; a length of
            // 0 returns an empty string at once.
            while (true) {
                val marker = LongKeyDecoderState.index
                if (marker >= length) {
                    return String(originalChars)
                }
                // Reads dataChars[offset+position]. Each output char is that char XOR
                // (position*key) XOR the seed code, then cut to 16 bits.
                val originalChar = dataChars[offset + marker].code.toLong() xor (marker * key) xor seed.code.toLong()
                originalChars[marker] = originalChar.toInt().toChar()
                LongKeyDecoderState.index = marker + 1
            }
        }
    }
    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a decoded column name is absent.
     * After reading, the method throws NullPointerException whenever registry+25 is odd.
     */
    private fun readRecord(cursor: Cursor): Long {
        registry = (pool + 71) % 128
        return run {
            com.fenronor.jedai.core.metrics.FenronorDateUtils.getTimestamp(cursor.getInt(
                cursor.getColumnIndexOrThrow(
                    decryptADS(6 - Gravity.getAbsoluteGravity(0 , 0 ), (TextUtils.indexOf("", '0', 0, 0) + 41476).toChar(), 4 - KeyEvent.normalizeMetaState(0 )).intern())),
                cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        decryptADS(10 + (ViewConfiguration.getDoubleTapTimeout() shr 16), (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(), 5 + Color.argb(0 , 0 , 0 ,
                            0 )).intern())),
                cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        decryptADS(15 + (ViewConfiguration.getTapTimeout() shr 16), (AndroidCharacter.getMirror('0').code - 48).toChar(), 2 - TextUtils.lastIndexOf("", '0' , 0 )).intern())
                )
            )
        }.also { val i = registry + 25; pool = i % 128; if (i % 2 != 0) {
            throw java.lang.NullPointerException() }  }
    }

    /**
     * Casts its argument to Cursor, so any other type throws ClassCastException.
     */
    override fun mapFrom(from: Any): Any {
        registry = (pool + 71) % 128
        return readRecord(from as Cursor).also { pool = (registry + 93) % 128 }
    }
}
