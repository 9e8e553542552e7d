/*
 * Runs a fixed set of SQL statements against a SQLite database, each one decoded at run time from
 * a shared character table. createSchema calls the single-statement helpers and the
 * SchemaStatements list in a set order, logging and rethrowing the first failure. Each helper
 * passes decode a start index, an XOR char and a length, and decode reads encodedChars and
 * decodeKey. The object's init block fills both fields before any decode call.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.logger.JedAILogger
import java.nio.ByteBuffer

/**
 * Internal class that runs a fixed sequence of encoded SQL statements against a database.
 */
object SchemaSetup {
    /** Logger for schema setup operations. */
    private val logger = JedAILogger.getLogger(SchemaSetup::class.java)

    /**
     * Executes all statements in order.
     * Logs the error and rethrows it at the first statement that fails.
     */
    fun createSchema(database: SQLiteDatabase) {
        // Any exception stops the remaining statements, so later statements never run after an
        // earlier one fails.
        try {
            // Execution order is five, six, one, four, two, the shared list, then three; it does
            // not follow the helper names.
            runStatementFive(database)
            runStatementSix(database)

            runStatementOne(database)
            runStatementFour(database)

            runStatementTwo(database)

            runAllStatements(database)

            runStatementThree(database)

        } catch (e: Exception) {
            // The log message is decoded from the same table, so the table must be filled before
            // this handler can build it.
            logger.error(e, decode(1 - MotionEvent.axisFromString(""), (47082 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                33 - View.getDefaultSize(0, 0)).intern())
            throw e
        }
    }

    /**
     * Executes each statement of [SchemaStatements.statements], one by one.
     */
    private fun runAllStatements(database: SQLiteDatabase) {
        // map is used only to run each statement in list order; its list of results is discarded.
        SchemaStatements.statements.map { statement ->
            database.execSQL(statement)
        }
    }

    private fun runStatementOne(database: SQLiteDatabase) {
        run {
            // Each helper decodes its own slice of the table and runs it at once.
            database.execSQL(decode(429 + SystemClock.currentThreadTimeMillis().compareTo(-1L), (Color.green(0) + 48664).toChar(),
                TextUtils.indexOf("", '0', 0, 0) + 528).intern())
        }
    }

    private fun runStatementTwo(database: SQLiteDatabase) {
        run {
            database.execSQL(decode((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 981, (ViewConfiguration.getLongPressTimeout() shr 16).toChar(), 31 - View.getDefaultSize(0, 0)).intern())
        }
    }

    private fun runStatementThree(database: SQLiteDatabase) {
        run {
            database.execSQL(decode((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1012, (62916 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(), 574 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).intern())
        }
    }

    private fun runStatementFour(database: SQLiteDatabase) {
        run {
            database.execSQL(decode(TextUtils.indexOf("", "", 0) + 957, (TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f)).toChar(),
                ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 23).intern())
        }
    }

    private fun runStatementFive(database: SQLiteDatabase) {
        run {
            database.execSQL(decode((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 35, (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                Color.alpha(0) + 43).intern())
        }
    }

    private fun runStatementSix(database: SQLiteDatabase) {
        run {
            database.execSQL(decode(78 + Color.red(0), View.resolveSizeAndState(0, 0, 0).toChar(),
                353 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).intern())
        }
    }

    /**
     * Filled by initEncodedChars; decode reads it by absolute index, so every start index plus
     * length must stay within its size.
     */
    private lateinit var encodedChars: CharArray

    private var decodeKey = 0L

    /**
     * Runs on first use of the object, so the table and key are set before createSchema runs.
     */
    init {
        initEncodedChars()
    }

    fun initEncodedChars() {
        decodeKey = 418517027714561301L

        val charCount = 1586
        val decodedChars = CharArray(charCount)
        val data = ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1))
        // asCharBuffer reads two bytes per char in the buffer's default big-endian order.
        data.asCharBuffer().get(decodedChars, 0, charCount)

        encodedChars = decodedChars
    }

    /**
     * Decodes [length] chars starting at [key] in [encodedChars],
     * XOR-ing each with its index times [decodeKey] and with [xorKey].
     */
    private fun decode(key: Int, xorKey: Char, length: Int): String {
        // Decoding holds the shared lock from SyncLocks for the whole loop.
        synchronized(SyncLocks.lock) {
            val result = CharArray(length)

            var index = 0

            while (index < length) {
                // At index 0 the product is 0, so only xorKey changes the char; toInt then toChar
                // keeps only the low 16 bits of the result.
                result[index] = ((encodedChars[key + index].code.toLong() xor (index * decodeKey) xor xorKey.code.toLong()).toInt()).toChar()
                index++
            }

            return String(result)
        }
    }

}
