/*
 * Rebuilds SQL text at run time from a character table and a long key, then runs it against a
 * caller's SQLiteDatabase. applySchema runs three steps in order: one decoded statement, then each
 * string in SchemaStatements.statements, then a second decoded statement. Any exception from these
 * steps is caught and logged with a decoded message. Both counters are shared mutable state: each
 * method rewrites them modulo 128, and their parity picks branches. decode holds SyncLocks.lock
 * while it uses the shared SyncLocks.i index.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer
import kotlin.math.sign

object DecodedStrings {

    // Control-flow counters that steer the opaque branches below
    private var flowCounter = 0
    private var branchCounter = 1

    private lateinit var encoded: CharArray
    /**
     * decode multiplies this by each character index, and the Long product wraps on overflow.
     */
    private var key = 0L

    private val logger: JedAILogger

    init {
        // Runs before the logger is assigned, so the table and key exist before any later decode
        // call.
        loadEncoded()
        logger = JedAILogger.getLogger(DecodedStrings::class.java)
        val i = flowCounter + 21
        branchCounter = i % 128
        if (i % 2 == 0) {
            val unused = 1 / 0
        }
    }

    // Fills the XOR-encoded character table and its key
    @JvmStatic
    fun loadEncoded() {
        key = 7586862588118229984L
        val chars = CharArray(1635)
        ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 1635)
        encoded = chars
    }

    /**
     * The offset, key and length passed to decode come from platform calls evaluated at run time,
     * not from literals.
     */
    private fun runPragma(database:SQLiteDatabase)
    {
        branchCounter = (flowCounter + 9) % 128
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val sql = decode(packedPositionForChild.sign + 36, (MotionEvent.axisFromString("") + 30881).toChar(), 745 - TextUtils.getOffsetBefore("", 0))
        database.execSQL(sql.intern())
        val i = branchCounter + 75
        flowCounter = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun applySchema(database: SQLiteDatabase) {
        val i = flowCounter + 23
        branchCounter = i % 128
        try {
            runPragma(database)
            runStatements(database)
            runSetup(database)
            flowCounter = (branchCounter + 1) % 128
        } catch (e: Exception) {
            val sql = decode((ViewConfiguration.getPressedStateDuration() shr 16) + 2, (ViewConfiguration.getTouchSlop() shr 8).toChar(), TextUtils.lastIndexOf("", '0', 0) + 34)
            logger.error(e, sql.intern())
        }
    }

    private fun runStatements(database: SQLiteDatabase) {
        // Runs the statements one at a time in list order.
        SchemaStatements.statements.forEach { config ->
            flowCounter = (branchCounter + 113) % 128
            database.execSQL(config)
            branchCounter = (flowCounter + 93) % 128
        }
    }

    private fun runSetup(database: SQLiteDatabase) {
        val i = flowCounter + 109
        branchCounter = i % 128
        val offset: Int
        val key2: Char
        val length: Int
        // The parity of flowCounter + 109 chooses which offset, key and length are used.
        if (i % 2 == 0) {
            offset = 22162 shr Color.blue(1)
            key2 = (ViewConfiguration.getTapTimeout() shl 94).toChar()
            length = 16156 - KeyEvent.getModifierMetaStateMask().toByte()
        } else {
            offset = Color.blue(0) + 780
            key2 = (ViewConfiguration.getTapTimeout() shr 16).toChar()
            length = KeyEvent.getModifierMetaStateMask().toByte() + 856
        }
        val sqlCreate = decode(offset, key2, length).intern()
        database.execSQL(sqlCreate)
        val i3 = flowCounter + 43
        branchCounter = i3 % 128
        if (i3 % 2 == 0) {
            val unused = 75 / 0
        }
    }

    // XOR-decodes a slice of the encoded character table
    private fun decode(offset: Int, key2: Char, length: Int): String {
        // The lock is needed because the loop index is the shared field SyncLocks.i, which
        // concurrent calls would otherwise overwrite.
        synchronized(SyncLocks.lock) {
            val result = CharArray(length)
            SyncLocks.i = 0
            while (SyncLocks.i < length) {
                val index = SyncLocks.i
                // At index 0 the key term is 0, so the first character is encoded[offset] xor
                // key2. At index 2 the term is 2 * key. toInt().toChar() keeps only the low 16
                // bits.
                result[index] =
                    (encoded[offset + index].code.toLong() xor (index * key) xor key2.code.toLong()).toInt()
                        .toChar()
                SyncLocks.i = index + 1
            }
            return String(result)
        }
    }
}
