package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger

internal object DatabaseScriptSetup {
    private val logger: JedAILogger
    private val keyTable: CharArray = charArrayOf()
    private val keyWidth: Char = '\u0005'

    init {
        logger = JedAILogger.getLogger(DatabaseScriptSetup::class.java)
    }

    @JvmStatic
    fun applyScripts(database: SQLiteDatabase) {
        try {
            val scripts: Array<String> = Clusters.SQL_STATEMENTS
            for (i in scripts.indices) {
                database.execSQL(scripts[i])
            }
        } catch (e: Exception) {
            logger.error(e) { errorMessage() }
        }
    }

    private fun errorMessage(): String {
        return decode(
            "", 26 - (ViewConfiguration.getFadingEdgeLength() shr 16),
            (KeyEvent.keyCodeFromString("") + 120).toByte()
        ).intern()
    }

    // Decodes an obfuscated string: character pairs are looked up in a square key table,
    // a trailing odd character is shifted, and every character is finally xor-masked.
    private fun decode(encoded: String, length: Int, shift: Byte): String {
        val input = encoded.toCharArray()
        val width = keyWidth.code
        val output = CharArray(length)
        var pairsEnd = length
        if (length % 2 != 0) {
            pairsEnd = length - 1
            output[pairsEnd] = (input[pairsEnd].code - shift).toChar()
        }
        if (pairsEnd > 1) {
            var index = 0
            while (index < pairsEnd) {
                val first = input[index].code
                val second = input[index + 1].code
                if (first == second) {
                    output[index] = (first - shift).toChar()
                    output[index + 1] = (second - shift).toChar()
                } else {
                    var firstRow = first / width
                    var firstCol = first % width
                    var secondRow = second / width
                    var secondCol = second % width
                    if (firstCol == secondCol) {
                        firstRow = (firstRow + width - 1) % width
                        secondRow = (secondRow + width - 1) % width
                        output[index] = keyTable[firstRow * width + firstCol]
                        output[index + 1] = keyTable[secondRow * width + secondCol]
                    } else if (firstRow == secondRow) {
                        firstCol = (firstCol + width - 1) % width
                        secondCol = (secondCol + width - 1) % width
                        output[index] = keyTable[firstRow * width + firstCol]
                        output[index + 1] = keyTable[secondRow * width + secondCol]
                    } else {
                        output[index] = keyTable[firstRow * width + secondCol]
                        output[index + 1] = keyTable[secondRow * width + firstCol]
                    }
                }
                index += 2
            }
        }
        for (i in 0 until length) {
            output[i] = (output[i].code xor 0x359a).toChar()
        }
        return String(output)
    }
}
