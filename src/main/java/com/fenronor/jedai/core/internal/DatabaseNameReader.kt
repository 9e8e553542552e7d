/*
 * Implements NameReader by running one fixed SQL query through DatabaseApi and mapping each cursor
 * row to the string in a single named column. Both the query text and the column name come from
 * decodeWithSeed, which keeps its loop position in the shared KeystreamState and so runs under
 * that object's lock. The query is decoded once per instance in init. The column name is decoded
 * again each time the mapper lambda runs.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.media.AudioTrack
import android.os.Process
import android.util.TypedValue
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi

/**
 * Reads a list of names from the host database with a fixed query.
 */
internal class DatabaseNameReader(private val databaseApi: DatabaseApi) : NameReader {

    private val sql: String

    init {
        val minVolume = AudioTrack.getMinVolume()
        sql = decodeWithSeed(
            "", "",
            (62011 - (Process.myTid() shr 22)).toChar(),
            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1839921436,
            ""
        ).intern()
    }

    override fun readNames(): List<String> = databaseApi.query(sql, arrayOf<String>()) { cursor: Cursor ->
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // getColumnIndexOrThrow throws IllegalArgumentException when the decoded column is absent,
        // which fails the whole read.
        cursor.getString(cursor.getColumnIndexOrThrow(decodeWithSeed(
            "", "",
            (51635 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
            ViewConfiguration.getEdgeSlop() shr 16,
            ""
        ).intern()))
    }

    companion object {

        private val cipherKey = 3732822193299839985L
        private val cipherOffset = 0
        private val cipherChar = '\u0000'

        /** Decodes an encrypted string literal with a keystream derived from the seed strings. */
        private fun decodeWithSeed(seed: String, mix: String, seedKey: Char, mixKey: Int, encoded: String): String {
            val data = encoded.toCharArray()
            val mixChars = mix.toCharArray()
            val seedChars = seed.toCharArray()
            synchronized(KeystreamState.lock) {
                // Works on clones so the caller's arrays stay unchanged; seed and mix each need at
                // least four chars, since indices up to 3 are used.
                val state = seedChars.clone()
                val carry = mixChars.clone()
                state[0] = (seedKey.code xor state[0].code).toChar()
                carry[2] = (carry[2].code + mixKey).toChar()
                val length = data.size
                val result = CharArray(length)
                KeystreamState.index = 0
                while (KeystreamState.index < length) {
                    val position = KeystreamState.index
                    val carryIndex = (position + 2) % 4
                    val nextIndex = (position + 3) % 4
                    val carryChar = carry[carryIndex]
                    // The keystream char is (state × 32718 + carry) mod 65535, so a state of 2
                    // with a carry of 5 gives 65441; the carry slot at (position + 3) % 4 takes
                    // the quotient of the same formula for that slot's state, and that state slot
                    // then takes the new char.
                    val next = ((state[position % 4].code * 32718 + carryChar.code) % 65535).toChar()
                    KeystreamState.current = next
                    carry[nextIndex] = ((state[nextIndex].code * 32718 + carryChar.code) / 65535).toChar()
                    state[nextIndex] = next
                    val current = KeystreamState.index
                    // XORs the keystream char with the data char and the three cipher constants,
                    // and keeps the low 16 bits as the output char.
                    result[current] = (next.code.toLong() xor data[current].code.toLong() xor cipherKey xor
                            cipherOffset.toLong() xor cipherChar.code.toLong()).toInt().toChar()
                    KeystreamState.index = current + 1
                }
                return String(result)
            }
        }
    }
}
