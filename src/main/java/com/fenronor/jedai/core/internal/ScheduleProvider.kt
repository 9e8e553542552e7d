/*
 * Hands back a JedAISchedule by returning the configuration object it is given, after updating two
 * companion counters modulo 128. The companion also has a private text builder that takes a
 * length, a starting character and a read position from its arguments and from offset, base and
 * shift. It then walks the bytes table backwards, or the factor table when bytes is null, under
 * MixedByteState.lock.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.schedule.JedAISchedule

class ScheduleProvider {

    fun schedule(generalConfig: NetworkLocationUsable): JedAISchedule {
        // Both lines set counter2 from counter1, so only the second value stays: counter1 + 53,
        // which is 53 when counter1 is 0.
        counter2 = (counter1 + 61) % 128
        counter2 = (counter1 + 53) % 128
        return generalConfig
    }

    companion object {
        private var offset: Int = 183017492
        private var base: Int = 395041966
        private var shift: Int = 117
        private var factor: ShortArray? = null
        private var counter1: Int = 0
        private var bytes: ByteArray? = byteArrayOf()
        private var counter2: Int = 1

        // Decodes an obfuscated string by accumulating xor-masked deltas onto the first char.
        private fun decodeText(lengthSeed: Int, charSeed: Int, delta: Short, shiftVal: Byte, offVal: Int): String {
            return synchronized(MixedByteState.lock) {
                val builder = StringBuilder()
                val shiftLocal = shift
                var length = lengthSeed + shiftLocal
                var extra = 0
                // A computed length of -1 means the length is read from the table instead: with
                // shift 117, a lengthSeed of -118 takes this path, and extra moves the start
                // position one step further.
                if (length == -1) {
                    extra = 1
                }
                if (extra != 0) {
                    val source = bytes
                    length = if (source != null) {
                        (source[offset + offVal] + shiftLocal).toByte().toInt()
                    } else {
                        (factor!![offset + offVal] + shiftLocal).toShort().toInt()
                    }
                }
                // A zero or negative length skips the loop and yields an empty string.
                if (length > 0) {
                    MixedByteState.pos = offVal + length - 2 + offset + extra
                    MixedByteState.key = shiftVal
                    MixedByteState.cur = (charSeed + base).toChar()
                    builder.append(MixedByteState.cur)
                    MixedByteState.prev = MixedByteState.cur
                    MixedByteState.k = 1
                    while (MixedByteState.k < length) {
                        val source = bytes
                        if (source != null) {
                            // Each later character is the previous one plus (table value + delta,
                            // narrowed) xor key, read from pos downward, so every character
                            // depends on all the characters before it.
                            val value = source[MixedByteState.pos--]
                            MixedByteState.cur = MixedByteState.prev + ((value + delta).toByte().toInt() xor MixedByteState.key.toInt())
                        } else {
                            val value = factor!![MixedByteState.pos--]
                            MixedByteState.cur = MixedByteState.prev + ((value + delta).toShort().toInt() xor MixedByteState.key.toInt())
                        }
                        builder.append(MixedByteState.cur)
                        MixedByteState.prev = MixedByteState.cur
                        MixedByteState.k++
                    }
                }
                builder.toString()
            }
        }
    }
}
