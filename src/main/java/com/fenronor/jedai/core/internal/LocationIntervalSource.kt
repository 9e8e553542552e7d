/*
 * Serves location records for a time window by passing start and end straight to the wrapped
 * source's getInRange and returning its list unchanged. The create method advances two counters
 * held in the companion before and after calling loadLocations, which runs the query itself. Those
 * counters are static, so every instance shares them. The companion also holds a table-driven
 * string decoder whose working fields live in MixedByteState and are guarded by that object's
 * lock.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.LocationModel

/**
 * Location source that always delegates interval queries
 * to the wrapped [IntervalDataSource].
 */
class LocationIntervalSource(
    private val source: IntervalDataSource<List<LocationModel>>
) : DebugEvent<List<LocationModel>> {

    companion object {

        // Call counters; the even branch in create is never reached.
        private var counterIn: Int = 0
        private var counterOut: Int = 1

        private var charBase: Int = -1452406777
        private var shortData: ShortArray? = null
        private var byteData: ByteArray? = byteArrayOf()
        private var indexBase: Int = -1315345920
        private var xorKey: Int = 55

        // Decodes an obfuscated string; each char is the previous one plus a masked table value.
        private fun decode(
            shift: Int,
            offset: Int,
            step: Short,
            mask: Byte,
            length: Int
        ) = synchronized(MixedByteState.lock) {
            val sb = StringBuilder()
            val base = xorKey
            // The length is shift plus xorKey; only when that sum is exactly -1 is it read instead
            // from the table at indexBase + length, using byteData when it is non-null and
            // shortData otherwise.
            var strLen = shift + base
            var wrapped = 0
            if (strLen == -1) {
                wrapped = 1
            }
            if (wrapped != 0) {
                if (byteData != null) {
                    strLen = (byteData!![indexBase + length] + base).toByte().toInt()
                } else {
                    strLen = (shortData!![indexBase + length] + base).toShort().toInt()
                }
            }
            if (strLen > 0) {
                // The table is read backwards from this index, one entry per character after the
                // first, so a length of 1 gives only the char built from offset + charBase, and a
                // length of zero or less returns an empty string.
                MixedByteState.index = length + strLen - 2 + indexBase + wrapped
                MixedByteState.key = mask
                MixedByteState.current = (offset + charBase).toChar()
                sb.append(MixedByteState.current)
                MixedByteState.previous = MixedByteState.current
                MixedByteState.count = 1
                while (MixedByteState.count < strLen) {
                    if (byteData != null) {
                        val byteValue = byteData!![MixedByteState.index--]
                        MixedByteState.current = (MixedByteState.previous.code +
                                ((byteValue + step).toByte().toInt() xor MixedByteState.key.toInt())).toChar()
                    } else {
                        val shortValue = shortData!![MixedByteState.index--]
                        MixedByteState.current = (MixedByteState.previous.code +
                                ((shortValue + step).toShort().toInt() xor MixedByteState.key.toInt())).toChar()
                    }
                    sb.append(MixedByteState.current)
                    MixedByteState.previous = MixedByteState.current
                    MixedByteState.count++
                }
            }
            sb.toString()
        }
    }

    override fun create(
        start: Long,
        end: Long
    ): List<LocationModel> {
        // Traced from counterIn 0, next is 111, loadLocations leaves counterOut at 83, and the
        // final assignment sets counterIn to 60, so the next call's sum, 171, is odd again.
        val next = counterIn + 111
        counterOut = next % 128
        if (next % 2 == 0) {
            loadLocations(start, end)
            throw NullPointerException()
        }
        val list: List<LocationModel> = loadLocations(start, end)
        counterIn = (counterOut + 105) % 128
        return list
    }

    private fun loadLocations(start: Long, end: Long): List<LocationModel> {
        counterIn = (counterOut + 41) % 128
        val list: List<LocationModel> = source.getInRange(start, end)
        counterOut = (counterIn + 59) % 128
        return list
    }
}
