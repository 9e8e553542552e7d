/*
 * Reports the app standby bucket as a single stat. getStats ignores its three arguments and
 * returns one StatResult wrapping an APP_STANDBY_BUCKET entry with empty text, value 0.0 and the
 * config's manifest. No code here writes counterIn, so next is always 25. The companion also holds
 * a pairwise, table-based string decoder that works on MixedState fields under MixedState.lock.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** Android provider — exports the app's standby bucket at collection time. */
class StandbyBucketProvider(
    private val config: ConfigSource
) : StatsProvider {

    companion object {

        // Call counters; the even branch in collect is never reached.
        private var counterIn: Int = 0
        private var counterOut: Int = 1

        private var keyTable: CharArray = charArrayOf()
        private var keyStep: Char = '\u0004'

        // Decodes an obfuscated string: digraph table lookup, then an XOR mask over every char.
        private fun decode(input: String?, size: Int, keyIndex: Byte) = synchronized(MixedState.lock) {
            val inChars = input?.toCharArray()
            val result = CharArray(size)
            var len = size
            // For an odd size, the last input char is shifted down by keyIndex on its own, and len
            // drops by one so the pair loop sees only complete pairs.
            if (len % 2 != 0) {
                result[--len] = (inChars!![len].code - keyIndex).toChar()
            }
            if (len > 1) {
                MixedState.index = 0
                while (MixedState.index < len) {
                    MixedState.first = inChars!![MixedState.index]
                    MixedState.second = inChars[MixedState.index + 1]
                    // When both chars of a pair are equal, each is shifted down by keyIndex.
                    // Otherwise each char is split into row = code / keyStep and col = code %
                    // keyStep; with keyStep 4, code 9 gives row 2, col 1.
                    if (MixedState.first == MixedState.second) {
                        result[MixedState.index] = (MixedState.first.code - keyIndex).toChar()
                        result[MixedState.index + 1] = (MixedState.second.code - keyIndex).toChar()
                    } else {
                        MixedState.row1 = MixedState.first.code / keyStep.code
                        MixedState.col1 = MixedState.first.code % keyStep.code
                        MixedState.row2 = MixedState.second.code / keyStep.code
                        MixedState.col2 = MixedState.second.code % keyStep.code
                        // In the same column, both rows step back one with wraparound. In the same
                        // row, both columns step back one. Otherwise the columns swap. Each result
                        // is read from keyTable at row * keyStep + col.
                        if (MixedState.col1 == MixedState.col2) {
                            MixedState.row1 = (MixedState.row1 + keyStep.code - 1) % keyStep.code
                            MixedState.row2 = (MixedState.row2 + keyStep.code - 1) % keyStep.code
                            result[MixedState.index] = keyTable[MixedState.row1 * keyStep.code + MixedState.col1]
                            result[MixedState.index + 1] = keyTable[MixedState.row2 * keyStep.code + MixedState.col2]
                        } else if (MixedState.row1 == MixedState.row2) {
                            MixedState.col1 = (MixedState.col1 + keyStep.code - 1) % keyStep.code
                            MixedState.col2 = (MixedState.col2 + keyStep.code - 1) % keyStep.code
                            result[MixedState.index] = keyTable[MixedState.row1 * keyStep.code + MixedState.col1]
                            result[MixedState.index + 1] = keyTable[MixedState.row2 * keyStep.code + MixedState.col2]
                        } else {
                            result[MixedState.index] = keyTable[MixedState.row1 * keyStep.code + MixedState.col2]
                            result[MixedState.index + 1] = keyTable[MixedState.row2 * keyStep.code + MixedState.col1]
                        }
                    }
                    MixedState.index += 2
                }
            }
            // The XOR runs over all size chars after the pair step, including the odd trailing
            // one.
            for (i in 0 until size) {
                result[i] = (result[i].code xor 13722).toChar()
            }
            String(result)
        }
    }

    override fun getStats(
        type: Stats.Type,
        appVersion: HttpRequestHeader,
        commitHash: HttpRequestHeader
    ): List<StatResult> {
        val events = listOf(StatResult(StatEntry(
            Stats.Type.APP_STANDBY_BUCKET,
            "",
            0.0,
            config.getManifest()
        )))
        // counterOut is set here but never read in this class.
        val next = counterIn + 25
        counterOut = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return events
    }
}
