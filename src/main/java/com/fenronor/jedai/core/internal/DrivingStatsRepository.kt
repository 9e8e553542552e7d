package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.isEmpty
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty

internal class DrivingStatsRepository(
    private val database: DatabaseApi
) : StatsSource {

    private val logger = JedAILogger.getLogger(decodeIndexed("", null, null, 127 - KeyEvent.getDeadChar(0, 0)).intern())

    override fun getStats(type: Stats.Type, searchedInterval: RequestHeader, searchedIntervalEarliest: RequestHeader): List<StatsResult>? {
        seqB = (seqA + 1) % 128
        val fields = StatsMetricProperty.getMetric(type).query.fields.string
        val args = arrayOf(
            searchedInterval.value.toString(),
            searchedIntervalEarliest.value.toString(),
            StatsMetricProperty.getMetric(type).name
        )
        val query = "" + fields + "" + decodeIndexed("", null, null, View.getDefaultSize(0, 0) + 127).intern() + ""
        val stats = database.rawQuery(query, args) { cursor ->
            if (cursor.isEmpty()) {
                val branch = seqB + 43
                seqA = branch % 128
                if (branch % 2 == 0) {
                    val messageArgs = arrayOfNulls<Any>(0)
                    messageArgs[0] = TextUtils.join(decodeXor("", TextUtils.getOffsetAfter("", 1)).intern(), args)
                    logger.fine(DecodedMessage, *messageArgs)
                } else {
                    logger.fine(DecodedMessage, TextUtils.join(decodeXor("", 1 - TextUtils.getOffsetAfter("", 0)).intern(), args))
                }
                null
            } else {
                val parsed = parseStats(cursor)
                val branch = seqB + 39
                seqA = branch % 128
                if (branch % 2 == 0) {
                    throw NullPointerException()
                }
                parsed
            }
        } ?: run {
            seqA = (seqB + 7) % 128
            noStats()
        }
        seqA = (seqB + 53) % 128
        return stats
    }

    private fun noStats(): List<StatsResult>? {
        seqA = (seqB + 91) % 128
        logger.warning(NullResultMessage)
        val branch = seqB + 59
        seqA = branch % 128
        if (branch % 2 == 0) {
            throw NullPointerException()
        }
        return null
    }

    private fun parseStats(cursor: Cursor) : List<StatsResult>{
        val stats = ArrayList<StatsResult>()
        var drivingTime = 0
        var drivingDistance = 0.0
        var drivingEvents = 0
        var drivingAvgSpeed = 0.0
        val count = cursor.count

        cursor.iterate {
            CursorTextDecoder.seqB = (CursorTextDecoder.seqC + 7) % 128
            CursorTextDecoder.seqB = (CursorTextDecoder.seqC + 71) % 128
            val columnName = CursorTextDecoder.decode(
                Color.green(0) - 91,
                103010025 - Color.rgb(0, 0, 0),
                ((KeyEvent.getMaxKeyCode() shr 16) + 86).toShort(),
                AudioTrack.getMaxVolume().let { maxVolume ->
                    (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toByte()
                },
                833601561 - KeyEvent.getModifierMetaStateMask().toByte()
            ).intern()
            val separator = CursorTextDecoder.decode(
                -91 - (ViewConfiguration.getPressedStateDuration() shr 16),
                119787199 - (ViewConfiguration.getTouchSlop() shr 8),
                (-16777247 - Color.rgb(0, 0, 0)).toShort(),
                (-1 - ImageFormat.getBitsPerPixel(0)).toByte(),
                Color.green(0) + 833601567
            ).intern()
            val parsedValues = it.getString(it.getColumnIndexOrThrow(columnName))!!.split(separator)
            drivingTime += parsedValues[0].toInt()
            drivingDistance += parsedValues[1].toDouble()
            drivingEvents += parsedValues[2].toInt()
            drivingAvgSpeed += parsedValues[3].toDouble()
            val branch = CursorTextDecoder.seqC + 11
            CursorTextDecoder.seqB = branch % 128
            if (branch % 2 == 0) {
                46 / 0
            }
            CursorTextDecoder.seqB = (CursorTextDecoder.seqC + 115) % 128
        }

        val time = StatsValues(Stats.Type.DRIVING_TIME, null, 0.0, drivingTime)
        val distance = StatsValues(Stats.Type.DRIVING_DISTANCE, null, drivingDistance, 0)
        val events = StatsValues(Stats.Type.DRIVING_EVENTS, null, 0.0, drivingEvents)
        val avgSpeed = StatsValues(Stats.Type.DRIVING_AVG_SPEED, null, drivingAvgSpeed / count, 0)
        stats.add(StatsResult(null, time))
        stats.add(StatsResult(null, distance))
        stats.add(StatsResult(null, events))
        stats.add(StatsResult(null, avgSpeed))
        val branch = seqB + 109
        seqA = branch % 128
        if (branch % 2 == 0) {
            throw NullPointerException()
        }
        return stats

    }

    companion object {
        private var seqA = 1
        private var seqB = 0
        private var xorKey = -8052187058407048887L
        private var useChars = true
        private var charBase = 114
        private var alphabet = charArrayOf()
        private var useBytes = true

        // Decodes an obfuscated string by reading table indices in reverse order.
        private fun decodeIndexed(byteSource: String?, charSource: String?, indices: IntArray?, offset: Int): String {
            val chars = charSource?.toCharArray()
            val bytes = byteSource?.let { (it as java.lang.String).getBytes("") }
            synchronized(ReversedCharState.lock) {
                val table = alphabet
                val base = charBase
                if (useBytes) {
                    ReversedCharState.length = bytes!!.size
                    val result = CharArray(ReversedCharState.length)
                    ReversedCharState.index = 0
                    while (ReversedCharState.index < ReversedCharState.length) {
                        val index = ReversedCharState.index
                        result[index] = table[bytes[ReversedCharState.length - 1 - index] + offset] - base
                        ReversedCharState.index = index + 1
                    }
                    return String(result)
                }
                if (useChars) {
                    ReversedCharState.length = chars!!.size
                    val result = CharArray(ReversedCharState.length)
                    ReversedCharState.index = 0
                    while (ReversedCharState.index < ReversedCharState.length) {
                        val index = ReversedCharState.index
                        result[index] = table[chars[ReversedCharState.length - 1 - index].code - offset] - base
                        ReversedCharState.index = index + 1
                    }
                    return String(result)
                }
                ReversedCharState.length = indices!!.size
                val result = CharArray(ReversedCharState.length)
                ReversedCharState.index = 0
                while (ReversedCharState.index < ReversedCharState.length) {
                    val index = ReversedCharState.index
                    result[index] = table[indices[ReversedCharState.length - 1 - index] - offset] - base
                    ReversedCharState.index = index + 1
                }
                return String(result)
            }
        }

        // Decodes an obfuscated string by xoring each char past a four-char header with the key.
        private fun decodeXor(source: String?, offset: Int): String {
            val chars = source?.toCharArray()
            synchronized(XorCharState.lock) {
                val result = XorCharState.prepare(xorKey, chars, offset)
                XorCharState.index = 4
                while (true) {
                    val index = XorCharState.index
                    if (index >= result.size) {
                        return String(result, 4, result.size - 4)
                    }
                    XorCharState.shift = index - 4
                    val current = XorCharState.index
                    result[current] = (result[current].code.toLong() xor result[current % 4].code.toLong()
                            xor XorCharState.shift * xorKey).toInt().toChar()
                    XorCharState.index++
                }
            }
        }
    }

}
