package com.fenronor.jedai.core.internal

import android.database.Cursor

import com.fenronor.jedai.common.ActivityModel
import com.fenronor.jedai.common.LocationModel
import com.fenronor.jedai.common.VisitModel
import com.fenronor.jedai.common.mapper.Mapper

class DebugReportModule {

    fun activityEvents(source: ConfigListener): DebugEvent<List<ActivityModel>> {
        nextSeq = (currentSeq + 35) % 128
        val i2 = nextSeq + 115
        currentSeq = i2 % 128
        if (i2 % 2 != 0) {
            val i3 = 41 / 0
        }
        return source
    }

    fun visitCursorMapper(mapper: VisitModelMapper): Mapper<Cursor, VisitModel> {
        currentSeq = (nextSeq + 77) % 128
        val i2 = nextSeq + 23
        currentSeq = i2 % 128
        if (i2 % 2 != 0) {
            throw NullPointerException()
        }
        return mapper
    }

    fun visitEvents(source: DebugEventCollector): DebugEvent<List<VisitModel>> {
        nextSeq = (currentSeq + 109) % 128
        val i = currentSeq + 31
        nextSeq = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return source
    }

    fun visitIntervals(source: VisitIntervalCollector): IntervalDataSource<List<VisitModel>> {
        currentSeq = (nextSeq + 39) % 128
        val i = currentSeq + 13
        nextSeq = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return source
    }

    fun locationEvents(source: LocationDebugEventSource): DebugEvent<List<LocationModel>> {
        nextSeq = (currentSeq + 21) % 128
        val i1 = currentSeq + 7
        nextSeq = i1 % 128
        if (i1 % 2 == 0) {
            val i2 = 8 / 0
        }
        return source
    }

    fun locationIntervals(source: JedAIFeedbackCreator): IntervalDataSource<List<LocationModel>> {
        currentSeq = (nextSeq + 35) % 128
        val i2 = currentSeq + 99
        nextSeq = i2 % 128
        if (i2 % 2 == 0) {
            val i3 = 64 / 0
        }
        return source
    }

    fun locationCursorMapper(mapper: LocationModelMapper): Mapper<Cursor, LocationModel> {
        nextSeq = (currentSeq + 19) % 128
        currentSeq = (nextSeq + 11) % 128
        return mapper
    }

    fun activityIntervals(source: ActivityIntervalCollector): IntervalDataSource<List<ActivityModel>> {
        nextSeq = (currentSeq + 81) % 128
        nextSeq = (currentSeq + 23) % 128
        return source
    }

    fun activityCursorMapper(mapper: ActivityModelMapper): Mapper<Cursor, ActivityModel> {
        nextSeq = (currentSeq + 67) % 128
        val i = currentSeq + 17
        nextSeq = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return mapper
    }

    companion object {
        private var baseOffset = 29212289
        private var currentSeq = 0
        private var nextSeq = 1
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = byteArrayOf()
        private var keyOffset = -1368295620
        private var keyLength = 7

        // Rebuilds a string by chaining each char onto the previous one from the byte or short table
        private fun decodeString(length: Int, base: Int, shift: Short, key: Byte, offset: Int): String =
            synchronized(MixedByteState.lock) {
                val sb = StringBuilder()
                var count = length + keyLength
                var adjust = 0
                if (count == -1) {
                    adjust = 1
                }
                if (adjust != 0) {
                    val bytes = byteTable
                    count = if (bytes != null) {
                        (bytes[keyOffset + offset] + keyLength).toByte().toInt()
                    } else {
                        (shortTable!![keyOffset + offset] + keyLength).toShort().toInt()
                    }
                }
                if (count > 0) {
                    MixedByteState.index = offset + count - 2 + keyOffset + adjust
                    MixedByteState.key = key
                    MixedByteState.currentChar = (base + baseOffset).toChar()
                    sb.append(MixedByteState.currentChar)
                    MixedByteState.previousChar = MixedByteState.currentChar
                    MixedByteState.count = 1
                    while (MixedByteState.count < count) {
                        val bytes = byteTable
                        if (bytes != null) {
                            val b = bytes[MixedByteState.index--]
                            MixedByteState.currentChar = (MixedByteState.previousChar.code +
                                    ((b + shift).toByte().toInt() xor MixedByteState.key.toInt())).toChar()
                        } else {
                            val value = shortTable!![MixedByteState.index--]
                            MixedByteState.currentChar = (MixedByteState.previousChar.code +
                                    ((value + shift).toShort().toInt() xor MixedByteState.key.toInt())).toChar()
                        }
                        sb.append(MixedByteState.currentChar)
                        MixedByteState.previousChar = MixedByteState.currentChar
                        MixedByteState.count++
                    }
                }
                sb.toString()
            }
    }

}
