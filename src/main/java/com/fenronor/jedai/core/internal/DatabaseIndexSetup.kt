package com.fenronor.jedai.core.internal

import com.google.android.gms.location.LocationSettingsStates
import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.common.contracts.ResourceContract
import com.fenronor.jedai.core.logger.JedAILogger

object DatabaseIndexSetup {

    private lateinit var table: CharArray

    init {
        resetTable()
    }

    private val logger = JedAILogger.getLogger(LocationSettingsStates::class.java)

    @JvmStatic
    fun setUp(database: SQLiteDatabase) {
        try {
            runDecodedStatement(database)
            createIndexes(database)
        } catch (ex: Throwable) {
            logger.error(ex, decodeText(intArrayOf(), "", false).intern())
        }
    }

    private fun runDecodedStatement(database: SQLiteDatabase) {
        database.execSQL(
            decodeText(
                intArrayOf(),
                "",
                false
            ).intern()
        )
    }

    private fun createIndexes(database: SQLiteDatabase) {
        for (item in ResourceContract.CREATE_INDEXES_RESOURCE_TABLE_72) {
            database.execSQL(item)
        }
    }

    @JvmStatic
    fun resetTable() {
        table = charArrayOf()
    }

    private fun decodeText(
        params: IntArray,
        text: String?,
        reverse: Boolean
    ): String {

        val textBytes: ByteArray? = if (text != null) java.lang.String(text).getBytes("") else null
        synchronized(DecoderState.lock) {

            val startIndex: Int = params[0]
            val length: Int = params[1]
            val modifier: Int = params[2]
            val rotation: Int = params[3]
            var result = CharArray(length)

            var random: Int

            System.arraycopy(table, startIndex, result, 0, length)

            if (textBytes != null) {
                // Each character is rebuilt from its doubled code, the key bit and the previous output character
                var heap = 0.toChar()
                val obfuscated = CharArray(length)

                DecoderState.index = 0
                while (true) {
                    random = DecoderState.index
                    if (random >= length) {
                        break
                    }
                    obfuscated[random] =
                        if ((textBytes[random].toInt() == 1)) (result[random].code shl 1).inc()
                            .minus(heap.code).toChar() else (result[random].code shl 1).minus(heap.code)
                            .toChar()

                    heap = obfuscated[random]

                    random++
                    DecoderState.index = random
                }

                result = obfuscated
            }

            if (rotation > 0) {
                val rotated = CharArray(length);
                System.arraycopy(result, 0, rotated, 0, length)
                System.arraycopy(rotated, 0, result, length - rotation, rotation)
                System.arraycopy(rotated, rotation, result, 0, length - rotation)
            }

            if (reverse) {
                val reversed = CharArray(length)

                DecoderState.index = 0
                while (true) {
                    random = DecoderState.index
                    if (random >= length) {
                        break
                    }
                    reversed[random] = result[length - random - 1]
                    random++
                    DecoderState.index = random
                }

                result = reversed
            }

            if (modifier > 0) {
                DecoderState.index = 0
                while (true) {
                    random = DecoderState.index
                    if (random >= length) {
                        break
                    }
                    result[random] = result[random].minus(params[2])
                    random++
                    DecoderState.index = random
                }
            }

            return java.lang.String(result).toString()
        }
    }
}
