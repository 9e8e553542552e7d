/*
 * Builds the database schema through createSchema. It runs one decoded statement, then the
 * statements in JemaActivityContract.CREATE_INDEXES, then a second decoded statement. Statement
 * text comes from a private decoder that steps a small generator seeded from key and state
 * strings. It XORs the generator's output with each input character and with the object's seed,
 * mask and key.
 */
package com.fenronor.jedai.core.internal

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration

import com.fenronor.jedai.common.contracts.JemaActivityContract

object LocationSettingsRequest {
    private var xorMask: Int = 0
    private var key: Char = 0.toChar()
    private var seed: Long = 0
    private var branchCounter: Int = 0
    private var branchSeed: Int = 0

    init {
        branchSeed = 1
        initKeys()
        branchSeed = (branchCounter + 73) % 128
    }

    @JvmStatic
    fun initKeys() {
        xorMask = 0
        key = 0.toChar()
        seed = 7074849048204421707L
    }

    // Decodes an obfuscated string literal.
    private fun decode(keyText: String?, stateText: String?, keyMask: Char, stateDelta: Int, encoded: String?): String {
        // encoded, stateText and keyText must be non-null, and the key and state strings need at
        // least four characters because indexes 0 to 3 are read.
        val chars = encoded!!.toCharArray()
        val stateChars = stateText!!.toCharArray()
        val keyChars = keyText!!.toCharArray()
        synchronized(CharHolder.lock) {
            val keyCopy = keyChars.clone()
            val stateCopy = stateChars.clone()
            stateCopy[2] = (stateCopy[2].code + stateDelta).toChar()
            keyCopy[0] = (keyCopy[0].code xor keyMask.code).toChar()
            val length = chars.size
            val decoded = CharArray(length)
            CharHolder.key = 0
            while (CharHolder.key < length) {
                val index = CharHolder.key
                val second = (index + 2) % 4
                val third = (index + 3) % 4
                // Each step multiplies a key character by 32718 and adds a state character. The
                // remainder by 65535 becomes both the keystream value and the new key at slot
                // (index + 3) % 4, and the quotient from that slot's old key becomes its next
                // state.
                val product = keyCopy[index % 4].code * 32718
                val carry = stateCopy[second]
                val next = ((product + carry.code) % 65535).toChar()
                CharHolder.lastChar = next
                stateCopy[third] = ((keyCopy[third].code * 32718 + carry.code) / 65535).toChar()
                keyCopy[third] = next
                decoded[index] =
                    (next.code.toLong() xor chars[index].code.toLong() xor seed xor xorMask.toLong() xor key.code.toLong()).toInt().toChar()
                CharHolder.key = index + 1
            }
            return String(decoded)
        }
    }

    private fun runTrailingStatement(database: SQLiteDatabase) {
        val next = branchSeed + 89
        branchCounter = next % 128
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val threshold = if (next % 2 != 0) 1L else 0L
        // compareTo gives -1, 0 or 1, so the key mask is 2, 1 or 0, and View.resolveSize(0, 0)
        // gives 0 as the state delta.
        database.execSQL(
            decode("", "",
                (1 - elapsedRealtime.compareTo(threshold)).toChar(), View.resolveSize(0, 0),
                "")
                .intern())
        val last = branchCounter + 1
        branchSeed = last % 128
        if (last % 2 == 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    @Throws(SQLException::class)
    fun createSchema(database: SQLiteDatabase) {
        branchCounter = (branchSeed + 95) % 128
        createActivitySchema(database)
        runTrailingStatement(database)
    }

    private fun createActivitySchema(database: SQLiteDatabase) {
        val arr : Array<String>
        // For timeouts below 65536 ms both shifts give 0, which leaves the key mask at 0 and the
        // state delta at 408603287.
        database.execSQL(decode("", "", (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
            (ViewConfiguration.getTapTimeout() shr 16) + 408603287, "").intern())
        arr = JemaActivityContract.CREATE_INDEXES
        branchSeed = (branchCounter + 43) % 128
        var i: Int = 0
        val length: Int = arr.size
        while (i < length) {
            // branchCounter does not change inside the loop, so every element takes the same
            // branch, and the even branch moves i forward by 19 instead of 1.
            branchSeed = (branchCounter + 33) % 128
            if (branchSeed % 2 == 0) {
                database.execSQL(arr[i])
                i += 19
            } else database.execSQL(arr[i]).apply { i++ }
        }
    }
}
