/*
 * Two public methods each write stateIndex from stateSeed modulo 128, call decode with a shift
 * whose addend depends on parity, discard the interned result and return their argument unchanged.
 * The returns compile only because getSalt can be used as getReportTag and
 * createHistoricalDebugReportFile as a Mapper of MetricsType to Stats.Type. All state sits in the
 * private companion, and decode holds IntValues.lock while it uses the shared IntValues counters.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.widget.ExpandableListView
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.stats.MetricsType
import com.fenronor.jedai.common.stats.Stats

class createHistoricalEventsReportFile {
    fun setVersion(dailyDataFileHeader: getSalt): getReportTag {
        // stateSeed is never written in this class, so it stays 1: i is 44, stateIndex becomes 44
        // and the even branch with addend 127 runs.
        val i = stateSeed + 43
        stateIndex = i % 128
        if (i % 2 != 0) {
            decode(
                "", null, null, 79 % ExpandableListView.getPackedPositionGroup(
                    0L
                )
            ).intern()
        } else {
            decode(
                "", null, null, ExpandableListView.getPackedPositionGroup(
                    0L
                ) + 127
            ).intern()
        }
        // This overwrites the value set above; with stateSeed at 1 it is 110.
        stateIndex = (stateSeed + 109) % 128
        return dailyDataFileHeader
    }

    fun clearVersion(dailyDataFile: createHistoricalDebugReportFile): Mapper<MetricsType, Stats.Type> {
        // This follows the same pattern as setVersion: with stateSeed at 1, i is 88, so stateIndex
        // becomes 88 and the branch with addend 127 runs.
        val i = stateSeed + 87
        stateIndex = i % 128
        if (i % 2 != 0) {
            decode(
                "", null, null, TextUtils.getOffsetAfter(
                    "", 0
                ) + 122
            ).intern()
        } else {
            decode(
                "", null, null, TextUtils.getOffsetAfter(
                    "", 0
                ) + 127
            ).intern()
        }
        return dailyDataFile
    }

    private companion object {
        /**
         * offset is subtracted from every char read out of decodeTable.
         */
        private var offset = 14
        private var useChars = true
        private var decodeTable = CharArray(0)
        private var stateIndex = 0
        private var stateSeed = 1
        private var useBytes = true

        // Decodes an obfuscated string by reverse lookup in the decode table.
        private fun decode(
            bytesSource: String?,
            charsSource: String?,
            indices: IntArray?,
            shift: Int,
        ): String {
            val chars = charsSource?.toCharArray()
            val bytes = bytesSource?.toByteArray(charset(""))
            // The loop position and length live in shared IntValues fields, so the lock keeps
            // concurrent decodes from overwriting each other's counters.
            synchronized(IntValues.lock) {
                val table = decodeTable
                val base = offset
                // The sources are tried in the order bytes, chars, indices; the first enabled flag
                // wins and the later sources are ignored. Both flags start true.
                if (useBytes) {
                    IntValues.length = bytes!!.size
                    val cs = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        val index = IntValues.index
                        // Output position index reads the source at length - 1 - index, so the
                        // result comes out reversed: for a 3-element source, cs[0] comes from
                        // element 2 and cs[2] from element 0. The byte plus shift picks the table
                        // entry.
                        cs[index] =
                            (table[bytes[IntValues.length - 1 - index] + shift].code - base).toChar()
                        IntValues.index = index + 1
                    }
                    return String(cs)
                }
                if (useChars) {
                    IntValues.length = chars!!.size
                    val cs = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        val index = IntValues.index
                        cs[index] =
                            (table[chars[IntValues.length - 1 - index].code - shift].code - base).toChar()
                        IntValues.index = index + 1
                    }
                    return String(cs)
                }
                IntValues.length = indices!!.size
                val cs = CharArray(IntValues.length)
                IntValues.index = 0
                while (IntValues.index < IntValues.length) {
                    val index = IntValues.index
                    cs[index] =
                        (table[indices[IntValues.length - 1 - index] - shift].code - base).toChar()
                    IntValues.index = index + 1
                }
                return String(cs)
            }
        }
    }
}
