/*
 * Builds the database schema by running four static SQL statement arrays in a fixed order: Entity,
 * HomeOfficeClusterCalculator, SqlStatements, then TrailingSqlStatements. Any exception stops the
 * remaining statements and is logged with a message built by the private decode helper. That
 * helper depends on the key set by initKey during object initialization. The pending and cursor
 * counters are updated along the way but do not decide which statements run.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.view.ViewConfiguration
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator
import com.fenronor.jedai.core.logger.JedAILogger

object DatabaseTableCreator {
    private val logger = JedAILogger.getLogger(DatabaseTableCreator::class.java)
    private var pending = 0
    private var cursor = 0
    private var key = 0L


    init {
        cursor = 1
        // This runs before any call can reach decode, so key is already set when decode is used.
        initKey()
        val a = pending + 87
        cursor = a % 128
        if (a % 2 == 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun executeScripts(database: SQLiteDatabase) {
        // One try wraps all four loops, so a failing statement skips every statement after it,
        // including later arrays, while earlier statements stay applied.
        try {
            val array = Entity.statements
            val length = array.size
            var i = 0
            while (true) {
                if (i >= length) {
                    break
                }
                database.execSQL(array[i])
                i++
                cursor = (pending + 103) % 128
            }
            val result = HomeOfficeClusterCalculator.statements
            var i2 = 0
            val length2 = result.size
            while (i2 < length2) {
                database.execSQL(result[i2])
                i2++
            }
            val dbsValue = SqlStatements.statements
            var i4 = 0
            val length4 = dbsValue.size
            while (i4 < length4) {
                database.execSQL(dbsValue[i4])
                i4++
            }
            val scripts = TrailingSqlStatements.statements
            var i5 = 0
            val length5 = scripts.size
            while (i5 < length5) {
                cursor = (pending + 87) % 128
                database.execSQL(scripts[i5])
                pending = (cursor + 11) % 128
                i5++
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the caller gets no signal that the
            // schema may be incomplete.
            logger.error(e, decode("", (ViewConfiguration.getTouchSlop() shr 8) + 47737).intern())
        }
    }

    // Decodes an obfuscated string constant by xor with the position-scaled multiplier and the key.
    private fun decode(encoded: String, multiplier: Int): String {
        val chars = encoded.toCharArray()
        // The lock serializes decode calls because the loop writes XorDecoderState's shared
        // multiplier and position fields.
        return synchronized(XorDecoderState.lock) {
            XorDecoderState.multiplier = multiplier
            val decoded = CharArray(chars.size)
            XorDecoderState.position = 0
            while (XorDecoderState.position < chars.size) {
                val position = XorDecoderState.position
                // Each char is xored with multiplier times its index and then with key, and only
                // the low 16 bits are kept; for example, index 0 is xored with key alone because
                // the product is 0.
                decoded[position] = ((chars[position].code xor XorDecoderState.multiplier * position).toLong() xor key).toInt().toChar()
                XorDecoderState.position++
            }
            String(decoded)
        }
    }

    @JvmStatic
    fun initKey() {
        key = 2655997253412930840L
    }

}
