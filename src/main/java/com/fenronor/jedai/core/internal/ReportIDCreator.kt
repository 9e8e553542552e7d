/*
 * Maps the cursor's current row to a ReportIdEntry of three ints, each read from a column whose
 * name decodeText produces at runtime. mapFrom goes through readHeaders to rawQuery without moving
 * the cursor, so callers must position it first.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.os.Process
import android.view.KeyEvent
import android.widget.ExpandableListView
import com.fenronor.jedai.common.mapper.Mapper

class ReportIDCreator : Mapper<Cursor, ReportIdEntry> {

    private fun rawQuery(
        cursor: Cursor
    ): ReportIdEntry {
        // A decoded name that matches no column makes getColumnIndexOrThrow throw.
        return ReportIdEntry(
            cursor.getInt(cursor.getColumnIndexOrThrow(decodeText("", -1 - Process.getGidForName("")).intern())),
            cursor.getInt(cursor.getColumnIndexOrThrow(decodeText("", KeyEvent.getDeadChar(0, 0)).intern())),
            cursor.getInt(cursor.getColumnIndexOrThrow(decodeText("", ExpandableListView.getPackedPositionForGroup(0).let {
                // Reduces the packed Long to its sign, which becomes decodeText's Int key.
                when {
                    it < 0 -> -1
                    it == 0L -> 0
                    else -> 1
                }
            }).intern()))
        )
    }

    private fun readHeaders(
        cursor: Cursor
    ): ReportIdEntry {
        val headers = rawQuery(cursor)
        return headers
    }

    override fun mapFrom(type: Cursor): ReportIdEntry {
        val result = readHeaders(type)
        return result
    }

    companion object {
        private const val CIPHER_KEY = -1373151432960513662L

        // Decodes an encoded string; the first four chars of the prepared buffer are the running key.
        private fun decodeText(text: String, key: Int): String {
            val chars = text.toCharArray()
            // Serialises calls, since index and offset are shared fields.
            synchronized(CipherState.lock) {
                val buffer = CipherState.prepare(CIPHER_KEY, chars, key)
                CipherState.index = 4
                while (CipherState.index < buffer.size) {
                    CipherState.offset = CipherState.index - 4
                    val i = CipherState.index
                    // The loop starts at 4, so buffer[i % 4] always reads an unmodified prefix
                    // char; index 5 uses buffer[1].
                    buffer[i] = ((buffer[i].code xor buffer[i % 4].code).toLong()
                            xor CipherState.offset * CIPHER_KEY).toInt().toChar()
                    CipherState.index++
                }
                // Skips the four key chars, so prepare must return at least four.
                return String(buffer, 4, buffer.size - 4)
            }
        }
    }
}
