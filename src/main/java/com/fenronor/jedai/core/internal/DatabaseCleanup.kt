/*
 * Runs a sequence of SQL statements against an SQLite database, then empties a shared-preferences
 * file. cleanUp drives the order: SQL text read from the database itself and filtered by two
 * markers, then SQL text from a second query, then a fixed list from DatabaseSetup, and last the
 * preferences. Every query string, marker and preference name comes from decodeText, which runs a
 * block cipher on the shared IntCipher state under a lock. A failure at any step is logged and
 * stops the remaining steps, and no transaction is opened here to undo statements already run.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.map
import com.fenronor.jedai.core.logger.JedAILogger

object DatabaseCleanup {

    private var stateA: Int = 1
    private var tick: Int = 0
    /**
     * Base key schedule; decodeText works on a clone, so rescheduling during a decode never alters
     * this array.
     */
    private var keySchedule: IntArray = intArrayOf()
    private val logger = JedAILogger.getLogger(this::class.java)

    init {
        val i = stateA + 71
        tick = i % 128
        if (i % 2 != 0) {
            19 / 0
        }
    }

    // Decodes an encoded string constant.
    private fun decodeText(
        data: IntArray,
        len: Int
    ): String {
        // Each pair of ints yields four 16-bit chars, so result holds twice as many chars as data
        // has ints; data needs an even size because each step reads index and index + 1.
        val tempChars = CharArray(0x4)
        val result = CharArray(data.size shl 1)
        val keySchedule = this.keySchedule.clone()
        // IntCipher keeps index, left and right as shared fields, so the lock keeps concurrent
        // decodes from overwriting each other's block state.
        return synchronized(IntCipher.intCache) {
            IntCipher.index = 0
            while (IntCipher.index < data.size) {
                tempChars[0] = (data[IntCipher.index] shr 0x10).toChar()
                tempChars[1] = data[IntCipher.index].toChar()
                tempChars[2] = (data[IntCipher.index + 1].shr(0x10)).toChar()
                tempChars[3] = data[IntCipher.index + 1].toChar()
                IntCipher.left = (tempChars[0].code shl 0x10) + tempChars[1].code
                IntCipher.right = (tempChars[2].code shl 0x10) + tempChars[3].code
                IntCipher.scheduleKeys(keySchedule)
                var iteration = 0
                // Sixteen rounds: each XORs left with a round key, mixes it into right, then swaps
                // the halves with three XORs.
                while (iteration < 0x10) {
                    IntCipher.left = IntCipher.left xor keySchedule[iteration]
                    IntCipher.right = IntCipher.mix(IntCipher.left) xor IntCipher.right
                    IntCipher.left = IntCipher.left xor IntCipher.right
                    IntCipher.right = IntCipher.left xor IntCipher.right
                    IntCipher.left = IntCipher.left xor IntCipher.right
                    iteration++
                }
                // Undoes the last round's swap, then XORs the halves with schedule entries 16 and
                // 17, so keySchedule needs at least 18 entries.
                IntCipher.left = IntCipher.left xor IntCipher.right
                IntCipher.right = IntCipher.left xor IntCipher.right
                IntCipher.left = IntCipher.left xor IntCipher.right
                IntCipher.right = IntCipher.right xor keySchedule[0x10]
                IntCipher.left = IntCipher.left xor keySchedule[0x11]
                tempChars[0] = (IntCipher.left ushr 0x10).toChar()
                tempChars[1] = IntCipher.left.toChar()
                tempChars[2] = (IntCipher.right ushr 0x10).toChar()
                tempChars[3] = IntCipher.right.toChar()
                // scheduleKeys runs once more after each block, so the next block starts from the
                // state it leaves.
                IntCipher.scheduleKeys(keySchedule)
                result[IntCipher.index shl 1] = tempChars[0]
                result[(IntCipher.index shl 1) + 1] = tempChars[1]
                result[(IntCipher.index shl 1) + 2] = tempChars[2]
                result[(IntCipher.index shl 1) + 3] = tempChars[3]
                IntCipher.index += 2
            }
            // Only the first len chars are kept; len above result's size makes the String
            // constructor throw.
            String(result, 0, len)
        }
    }

    // Executes the queried statements, except those containing either of two markers.
    private fun dropMatchingTables(db: SQLiteDatabase) {
        // Takes the first column of every row as a string; a null cursor gives an empty list, so
        // nothing runs.
        val tableNames = db.rawQuery(decodeText(intArrayOf(), 138 + View.combineMeasuredStates(0, 0)).intern(), arrayOf())
            ?.let { cursor ->
                val names = cursor.use { it.map { row -> row.getString(0) } }
                val i = tick + 119
                stateA = i % 128
                if (i % 2 == 0) {
                    21 / 0
                }
                names
            } ?: emptyList()
        val tablesToDrop = mutableListOf<String>()
        // A name is kept only when it contains neither marker; one containing just the second
        // marker is still skipped.
        for (name in tableNames) {
            if (!name.contains(decodeText(intArrayOf(), 17 - (SystemClock.currentThreadTimeMillis().compareTo(-1L)
                    .let { if(Integer.signum(it) == 0) 0 else if(it < 0) -1 else 1 } )).intern())) {
                if (!name.contains(decodeText(intArrayOf(), 15 + View.resolveSize(0, 0)).intern())) {
                    tick = (stateA + 17) % 128
                    tablesToDrop.add(name)
                }
            }
        }
        for (stmt in tablesToDrop){
             db.execSQL(stmt)
        }
    }

    private fun runQueryStatements(db: SQLiteDatabase) {
        stateA = (tick + 55) % 128
        // Every first-column string from this query runs as SQL in row order, with no filtering.
        val queryStatements = db.rawQuery(decodeText(intArrayOf(), 137 - (ViewConfiguration.getScrollFriction().compareTo(0f).let { if(Integer.signum(it) == 0) 0 else if(it < 0) -1 else 1 } )).intern(), arrayOf())
            ?.let { cursor ->
                val statements = cursor.use { it.map { row -> row.getString(0) } }
                tick = (stateA + 95) % 128
                statements
            } ?: emptyList()

        for (index in queryStatements) {
            db.execSQL(index)
        }
    }

    /**
     * Preferences are cleared only after all three SQL passes succeed.
     */
    fun cleanUp(db: SQLiteDatabase, context: Context) {
        tick = (stateA + 89) % 128
        try {
            dropMatchingTables(db)
            runQueryStatements(db)
            runSetupStatements(db)
            clearPreferences(context)
        } catch (e: Throwable) {
            // Any Throwable, Errors included, is logged and swallowed, so callers never see the
            // failure and later steps are skipped.
            logger.error(e, decodeText(intArrayOf(), 40 - (Process.myPid() shr 22)).intern())
            return
        }
        tick = (stateA + 35) % 128
    }

    private fun runSetupStatements(db: SQLiteDatabase) {
        // Statements run one at a time in list order; an exception from any of them reaches
        // cleanUp's catch.
        val statements = DatabaseSetup.statements()
        var i = 0
        while (i < statements.size) {
            tick = (stateA + 51) % 128
            db.execSQL(statements[i])
            i++
        }
        stateA = (tick + 43) % 128
    }

    /**
     * Public, so it can run alone outside cleanUp's catch-all; apply() writes the emptied file
     * asynchronously.
     */
    fun clearPreferences(context: Context) {
        tick = (stateA + 59) % 128
        context.getSharedPreferences(decodeText(intArrayOf(), 11 - TextUtils.getCapsMode("", 0, 0)).intern(), Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
        val i = tick + 71
        stateA = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }
}
