package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils

import com.fenronor.jedai.common.PoiModel
import com.fenronor.jedai.common.VisitModel
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.takeFirst

import kotlin.math.sign

class VisitIntervalCollector(
    private val configUpdated: VisitTable,
    private val realtime: VisitModelMapper,
    private val database: DatabaseApi
) : IntervalDataSource<List<VisitModel>> {

    override fun getInRange(
        startTimeMillis: Long,
        endTimeMillis: Long
    ) = loadVisits(startTimeMillis, endTimeMillis)

    private fun loadVisits(startTimeMillis: Long, endTimeMillis: Long): List<VisitModel> {
        return database.query(
            decrypt(intArrayOf(), SystemClock.uptimeMillis().sign + 371),
            arrayOf("$startTimeMillis", "$endTimeMillis"),
            configUpdated::fromCursor
        ).map {
            it.poi?.let { poi ->
                it.copy(poi = poiById(poi.poiId))
            } ?: it
        }
    }

    private fun poiById(poiId: Int): PoiModel = database.rawQuery(
        decrypt(intArrayOf(), TextUtils.indexOf("", "", 0) + 221),
        arrayOf("$poiId"),
        ::firstPoi
    ) ?: throw Exception(decrypt(intArrayOf(), AndroidCharacter.getMirror('0').code - 8))

    // The POI is read from the cursor handed to takeFirst, not from the callback's argument.
    private fun firstPoi(cursor: Cursor) = cursor.takeFirst { readPoi(cursor) }

    private fun readPoi(cursor: Cursor): PoiModel =
        realtime.fromCursor(cursor)

    private companion object {
        private val key = intArrayOf()

        // Decodes an obfuscated string constant; length is the number of chars to keep.
        private fun decrypt(data: IntArray, length: Int): String {
            synchronized(BlockCipherState.lock) {
                val block = CharArray(4)
                val output = CharArray(data.size shl 1)
                val roundKeys = key.clone()
                BlockCipherState.index = 0
                while (true) {
                    val index = BlockCipherState.index
                    if (index >= data.size) {
                        return String(output, 0, length)
                    }
                    block[0] = (data[index] shr 16).toChar()
                    block[1] = data[index].toChar()
                    block[2] = (data[index + 1] shr 16).toChar()
                    block[3] = data[index + 1].toChar()
                    BlockCipherState.left = (block[0].code shl 16) + block[1].code
                    BlockCipherState.right = (block[2].code shl 16) + block[3].code
                    BlockCipherState.reverseKey(roundKeys)
                    for (round in 0 until 16) {
                        BlockCipherState.left = BlockCipherState.left xor roundKeys[round]
                        BlockCipherState.right =
                            BlockCipherState.roundFunction(BlockCipherState.left) xor BlockCipherState.right
                        val swap = BlockCipherState.left
                        BlockCipherState.left = BlockCipherState.right
                        BlockCipherState.right = swap
                    }
                    val swap = BlockCipherState.left
                    BlockCipherState.left = BlockCipherState.right
                    BlockCipherState.right = swap xor roundKeys[16]
                    BlockCipherState.left = BlockCipherState.left xor roundKeys[17]
                    val left = BlockCipherState.left
                    block[0] = (left ushr 16).toChar()
                    block[1] = left.toChar()
                    val right = BlockCipherState.right
                    block[2] = (right ushr 16).toChar()
                    block[3] = right.toChar()
                    BlockCipherState.reverseKey(roundKeys)
                    val position = BlockCipherState.index
                    output[position shl 1] = block[0]
                    output[(position shl 1) + 1] = block[1]
                    output[(position shl 1) + 2] = block[2]
                    output[(position shl 1) + 3] = block[3]
                    BlockCipherState.index = position + 2
                }
            }
        }
    }
}
