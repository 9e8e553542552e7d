/*
 * Gives a DatabaseAccessor a logger whose name decodeText builds on each access by combining
 * charTable entries with keyBase and a key character. The resulting name is interned and passed to
 * JedAILogger.getLogger.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.KeyEvent
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper

class DatabaseLoggerRequest(
    database: DatabaseHelper
) : DatabaseAccessor(database) {

    /**
     * Nothing is cached, so every read of logger rebuilds the name and looks the logger up again.
     */
    override val logger: JedAILogger
        get() {
            return JedAILogger.getLogger(
                decodeText(
                    18 - TextUtils.getTrimmedLength(""),
                    TextUtils.indexOf("", "").toChar(),
                    KeyEvent.normalizeMetaState(0) + 48
                )
                    .intern()
            )
        }

    companion object {
        private val lock: Object = Object()

        private val charTable: CharArray = CharArray(0)

        private val keyBase: Long = -3688843103229655546L

        private var k_iter: Int = 0

        // Decodes an obfuscated string constant from the character table.
        private fun decodeText(offset: Int, key: Char, length: Int): String {
            // k_iter is a shared companion field used as the loop counter, so calls without the
            // lock would overwrite each other's position.
            return synchronized(lock) {
                val result: CharArray = CharArray(length)
                k_iter = 0
                while (k_iter < length) {
                    // Each output char is the table char at offset+k_iter, XORed with
                    // k_iter*keyBase as a Long and with the key's code, then narrowed to Int and
                    // Char. The range from offset to offset+length must lie within charTable.
                    result[k_iter] = (charTable[offset + k_iter].code.toLong()
                        xor (k_iter * keyBase)
                        xor key.code.toLong()).toInt().toChar()
                    k_iter++
                }
                String(result)
            }
        }
    }
}
