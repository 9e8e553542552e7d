/*
 * Reads the LocationModel rows stored for a timestamp range. getInRange calls queryLocations,
 * which builds the SQL text with the companion's decode and runs it through database.query. Each
 * Cursor row is mapped by toLocationModel to LocationModelMapper.fromCursor. The companion's
 * counter and counterBase are shared by every instance, and each method sets one from the other
 * plus a fixed step modulo 128. decode holds DecodeState3.lock because its working fields live in
 * that shared object.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.LocationModel
import com.fenronor.jedai.common.db.DatabaseApi
import kotlin.math.sign

/**
 * Reads the locations stored for a time range.
 *
 * @param database Database the locations are read from.
 */
class JedAIFeedbackCreator(private val autoEndUtils: LocationModelMapper, private val database: DatabaseApi) : IntervalDataSource<List<LocationModel>> {


    private fun queryLocations(startTimestamp: Long, endTimeStamp: Long): List<LocationModel> {
        counterBase = (counter + 65) % 128
        // The five arguments mix runtime values (touch slop, scroll-bar fade duration, pid and the
        // sign of elapsed CPU time) with fixed constants.
        val sql = decode(
            (ViewConfiguration.getTouchSlop() shr 8) + 217964035,
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) - 1876240861,
            (Process.myPid() shr 22).toShort(),
            (TextUtils.indexOf("", '0', 0) - 55).toByte(),
            -310866088 - Process.getElapsedCpuTime().sign
        ).intern()
        val list: List<LocationModel> =
            database.query(sql, arrayOf(startTimestamp.toString(), endTimeStamp.toString())) {
                it.toLocationModel()
            }
        val i = counter + 27
        counterBase = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return list
    }


    override fun getInRange(startTimestamp: Long, endTimeStamp: Long): List<LocationModel> {
        val i = counterBase + 33
        counter = i % 128
        if (i % 2 == 0) {
            queryLocations(startTimestamp, endTimeStamp)
            throw NullPointerException()
        }
        val list = queryLocations(startTimestamp, endTimeStamp)
        val i1 = counterBase + 47
        counter = i1 % 128
        if (i1 % 2 == 0) {
            val quotient = 38 / 0
        }
        return list
    }

    companion object {
        private var counter: Int = 1
        private var array2: ShortArray? = null
        private var counterBase: Int = 0
        private var offset1: Int = 1876240871
        private var array1: ByteArray? = byteArrayOf()
        private var indexBase: Int = 310866109
        private var offset0: Int = -217963698

        /**
         * Decodes an obfuscated string constant; each char is the previous one plus a masked table value.
         */
        private fun decode(
            start: Int,
            firstChar: Int,
            step: Short,
            keyBase: Byte,
            indexOffset: Int
        ): String {
            return synchronized(DecodeState3.lock) {
                val sb = StringBuilder()
                // A sum of -1 is a sentinel. In that case the length is read from the table entry
                // at indexBase + indexOffset, shifted by offset0, and keyOffset becomes 1.
                var len = start + offset0
                var keyOffset = 0
                if (len == -1) {
                    keyOffset = 1
                }
                if (keyOffset != 0) {
                    val bytes = array1
                    // array1 is used whenever it is non-null. Otherwise array2 must be set, or !!
                    // throws.
                    len = if (bytes != null) {
                        (bytes[indexBase + indexOffset] + offset0).toByte().toInt()
                    } else {
                        (array2!![indexBase + indexOffset] + offset0).toShort().toInt()
                    }
                }
                // A length of zero or less yields an empty string.
                if (len > 0) {
                    // Reading starts at the run's last entry and walks down. Example: with
                    // indexBase + indexOffset at 10, keyOffset 1 and len 4, the index starts at 13
                    // and reads 13, 12 and 11, one past the length entry at 10.
                    DecodeState3.index = indexOffset + len - 2 + indexBase + keyOffset
                    // Adding 1 and then subtracting 1 leaves keyBase widened to a sign-extended
                    // Int.
                    DecodeState3.mask = keyBase.plus(1).toInt() - 1
                    // The first char comes straight from firstChar plus offset1, not from the
                    // table.
                    DecodeState3.current = (firstChar + offset1).toChar()
                    sb.append(DecodeState3.current)

                    DecodeState3.previous = DecodeState3.current
                    DecodeState3.counter = 1
                    while (DecodeState3.counter < len) {
                        val bytes = array1
                        if (bytes != null) {
                            // Each table entry holds a delta from the previous char. Example:
                            // previous 'A' (65), entry plus step equal to 3 and mask 0 give 'D'.
                            val byteValue = bytes[DecodeState3.index--]
                            DecodeState3.current =
                                (DecodeState3.previous.code + ((byteValue + step).toByte().toInt() xor DecodeState3.mask)).toChar()

                        } else {
                            val shortValue = array2!![DecodeState3.index--]
                            DecodeState3.current =
                                (DecodeState3.previous.code + ((shortValue + step).toShort().toInt() xor DecodeState3.mask)).toChar()
                        }

                        sb.append(DecodeState3.current)
                        DecodeState3.previous = DecodeState3.current
                        DecodeState3.counter++
                    }
                }
                sb.toString()
            }
        }

        private fun Cursor.toLocationModel(): LocationModel {
            counterBase = (counter + 11) % 128
            // Maps the cursor's current row. The caller's query loop controls which row that is.
            val model = LocationModelMapper.fromCursor(this)
            val i = counter + 25
            counterBase = i % 128
            if (i % 2 != 0) {
                val quotient = 89 / 0
            }
            return model
        }

    }
}
