package com.fenronor.jedai.core.internal

import com.google.android.gms.location.LocationSettingsStates
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger

object DatabaseSchemaSetup {

    private var counter: Int = 0
    private var keys: IntArray = intArrayOf()
    private var counter1: Int = 1

    init {
        resetKeys()
    }

    private val logger = JedAILogger.getLogger(LocationSettingsStates::class.java)

    init {
        counter1 = (counter + 23) % 128
    }

    @JvmStatic
    fun resetKeys() {
        keys = intArrayOf()
    }

    private fun executeSchema(database: SQLiteDatabase) {
        counter = (counter1 + 7) % 128
        database.execSQL(transform(intArrayOf(), (ViewConfiguration.getFadingEdgeLength() shr 16) + 34).intern())
        counter1 = (counter + 49) % 128
    }

    @JvmStatic
    fun createSchema(database: SQLiteDatabase) {
        counter = (counter1 + 13) % 128
        try {
            executeSchema(database)
        } catch (e: Throwable) {
            logger.error(e, transform(intArrayOf(), 33 - Color.green(0)).intern())
            throw e
        }
        val next = counter1 + 99
        counter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Decrypts packed char pairs with a 16-round Feistel network keyed by the round keys.
    private fun transform(buffer: IntArray, count: Int): String {
        return synchronized(IntTables.lock) {
            val chars = CharArray(4)
            val output = CharArray(buffer.size shl 1)
            val roundKeys = keys.clone()
            IntTables.pos = 0
            while (IntTables.pos < buffer.size) {
                var index = IntTables.pos
                val firstInt = buffer[index]
                chars[0] = (firstInt shr 16).toChar()
                chars[1] = firstInt.toChar()
                chars[2] = (buffer[index + 1] shr 16).toChar()
                index++
                val secondInt = buffer[index]
                chars[3] = secondInt.toChar()
                IntTables.left = (chars[0].code shl 16) + chars[1].code
                IntTables.right = (chars[2].code shl 16) + chars[3].code
                IntTables.scheduleKeys(roundKeys)
                for (round in 0..15) {
                    IntTables.left = IntTables.left xor roundKeys[round]
                    IntTables.right = IntTables.round(IntTables.left) xor IntTables.right
                    val swap = IntTables.left
                    IntTables.left = IntTables.right
                    IntTables.right = swap
                }
                val swap = IntTables.left
                IntTables.left = IntTables.right
                IntTables.right = swap xor roundKeys[16]
                IntTables.left = IntTables.left xor roundKeys[17]
                chars[0] = (IntTables.left ushr 16).toChar()
                chars[1] = IntTables.left.toChar()
                chars[2] = (IntTables.right ushr 16).toChar()
                chars[3] = IntTables.right.toChar()
                IntTables.scheduleKeys(roundKeys)
                val outIndex = IntTables.pos
                output[outIndex shl 1] = chars[0]
                output[(outIndex shl 1) + 1] = chars[1]
                output[(outIndex shl 1) + 2] = chars[2]
                output[(outIndex shl 1) + 3] = chars[3]
                IntTables.pos = outIndex + 2
            }
            String(output, 0, count)
        }
    }
}
