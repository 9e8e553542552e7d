/*
 * Applies a two-stage change to a SQLite database: one setup statement, then two cleanup
 * statements, each produced by decrypt from a seed computed at call time. migrate runs the stages
 * in order and logs failures instead of throwing them. decrypt keeps its loop state in shared
 * IntConstants fields, so it holds IntConstants.lock for the whole decode.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import java.sql.SQLException

object DatabaseUpgrader {

    // Opaque branch counters.
    private var flowState = 0
    private var flowStep = 1
    private var key = 0L

    /**
     * Kotlin runs initialisers in declaration order, so this block runs before logger is set. key
     * is assigned here, before any decrypt call can use it.
     */
    init {
        setKey()
    }

    private val logger = JedAILogger.getLogger(DatabaseUpgrader::class.java)

    init {
        flowStep = (flowState + 115) % 128
    }

    @JvmStatic
    fun migrate(db: SQLiteDatabase) {
        flowStep = (flowState + 43) % 128
        // If setup fails, the error is logged and the method returns, so cleanup runs only after
        // setup succeeds. A cleanup failure is logged and swallowed.
        try {
            applySetup(db)
        } catch (e: Exception) {
            logger.error(e, PlatformStringProvider)
            return
        }
        try {
            applyCleanup(db)
        } catch (e: Exception) {
            logger.error(e, PlatformStringProvider)
        }
    }

    @Throws(SQLException::class)
    private fun applySetup(db: SQLiteDatabase) {
        flowState = (flowStep + 97) % 128
        db.execSQL(decrypt("", 45403 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern())
        flowStep = (flowState + 81) % 128
    }

    @Throws(SQLException::class)
    private fun applyCleanup(db: SQLiteDatabase) {
        flowState = (flowStep + 99) % 128
        db.execSQL(decrypt("", (ViewConfiguration.getTapTimeout() shr 16) + 61643).intern())
        db.execSQL(decrypt("", TextUtils.indexOf("", "") + 18269).intern())
        val i = flowState + 3
        flowStep = i % 128
        if (i % 2 == 0) {
            25 / 0
        }
    }

    // Decodes an XOR-encoded string with the given seed and the class key.
    private fun decrypt(initialValue: String, seed: Int): String {
        val initialValueArr = initialValue.toCharArray()
        synchronized(IntConstants.lock) {
            IntConstants.multiplier = seed
            val length = initialValueArr.size
            val result = CharArray(length)
            IntConstants.index = 0
            // Each output char is the input char XOR multiplier*index XOR key, and toChar keeps
            // only its low 16 bits. At index 0 only key changes the char, and the output is as
            // long as the input.
            while (IntConstants.index < initialValueArr.size) {
                val index = IntConstants.index
                result[index] =
                    (initialValueArr[index].code.toLong() xor (IntConstants.multiplier * index).toLong() xor key).toInt().toChar()
                IntConstants.index++
            }
            return String(result)
        }
    }

    @JvmStatic
    fun setKey() {
        key = 8754305578929068221L
    }
}
