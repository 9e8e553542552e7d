/*
 * Reports three storage figures for the app, each in whole MiB: the sizes of two database files
 * and the total size of its data directory. collectStats resolves each database name and stat
 * label through decode, measures the file or directory, converts the bytes with bytesToMib and
 * wraps each value in a StatRecord and then a StatResult. The type and header arguments are not
 * read.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.stats.Stats
import java.io.File

class StorageSizeCollector(
    private val context: Context
) : StatsCollector {

    override fun collectStats(
        type: Stats.Type,
        firstHeader: HttpRequestHeader,
        secondHeader: HttpRequestHeader
    ): List<StatResult> {
        val deepDbLabel = decode(
            "", "",
            ((ViewConfiguration.getPressedStateDuration() shr 16) + 10455).toChar(),
            922736453 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
            ""
        ).intern()
        // Each record pairs a stat type and a label with 0.0 and the measured size in MiB.
        val configs = StatRecord(Stats.Type.SDK_STORAGE_DEEP_DB_SIZE_MIB, deepDbLabel, 0.0, bytesToMib(primaryDbSize()))
        val deepDbResult = StatResult(configs)

        val dbLabel = decode(
            "", "",
            (Color.argb(0, 0, 0, 0) + 10455).toChar(),
            TextUtils.getCapsMode("", 0, 0) + 922736452,
            ""
        ).intern()
        val dbConfigs = StatRecord(Stats.Type.SDK_STORAGE_DB_SIZE_MIB, dbLabel, 0.0, bytesToMib(secondaryDbSize()))
        val dbResult = StatResult(dbConfigs)

        val overallLabel = decode(
            "", "",
            (SystemClock.elapsedRealtimeNanos().compareTo(0L) + 10454).toChar(),
            AudioTrack.getMinVolume().compareTo(0.0F) + 922736452,
            ""
        ).intern()
        val overallConfigs = StatRecord(Stats.Type.SDK_STORAGE_OVERALL_SIZE_MIB, overallLabel, 0.0, bytesToMib(dataDirSize()))
        // Results come in a fixed order: deep database, database, then the overall data directory.
        return listOf(deepDbResult, dbResult, StatResult(overallConfigs))
    }

    /**
     * Total size of the app's data directory (the parent of `filesDir`), in bytes.
     * Returns 0 if that directory can't be resolved.
     */
    private fun dataDirSize(): Int {
        // The parent of filesDir is the app's data directory; when there is no parent, the overall
        // size is reported as 0.
        val root = context.filesDir.parentFile ?: return 0
        return directorySize(root).toInt()
    }

    /**
     * Size of the deep database file, in bytes.
     */
    private fun primaryDbSize(): Int {
        val databaseDir = context.getDatabasePath(
            decode("", "", View.resolveSizeAndState(0, 0, 0).toChar(), MotionEvent.axisFromString("") + 1, "").intern()
        )
        // File.length returns 0 for a missing file, so an absent database reports 0 instead of
        // failing.
        return databaseDir.length().toInt()
    }

    private fun secondaryDbSize(): Int {
        val databaseDir = context.getDatabasePath(
            decode(
                "", "",
                TypedValue.complexToFloat(0).compareTo(0.0F).toChar(),
                ViewConfiguration.getWindowTouchSlop() shr 8,
                ""
            ).intern()
        )
        return databaseDir.length().toInt()
    }

    /**
     * Sums file lengths recursively; listFiles returns null for a directory it can't read, and
     * orEmpty turns that into a zero contribution.
     */
    private fun directorySize(file: File): Long =
        if (file.isDirectory) {
            file.listFiles().orEmpty().fold(0L) { acc, children -> acc + directorySize(children) }
        } else {
            file.length()
        }


    private companion object {
        private val keyLong: Long = 0L
        private val keyInt: Int = 0
        private val keyChar: Char = '\u7651'

        @JvmStatic
        fun bytesToMib(bytes: Int): Int {
            // Integer division drops the remainder: 3,000,000 bytes gives 2 MiB, and anything
            // under 1,048,576 bytes gives 0.
            return (bytes.toLong() / 1_048_576L).toInt()
        }

        /**
         * Decodes an obfuscated string literal.
         */
        private fun decode(key: String, seed: String, keyMask: Char, seedOffset: Int, data: String): String {
            val dataChars = data.toCharArray()
            val seedChars = seed.toCharArray()
            val keyChars = key.toCharArray()
            // DecodeState's index and last key are shared across calls, so the lock keeps
            // concurrent decodes from interleaving.
            synchronized(DecodeState.lock) {
                val state = keyChars.clone()
                val carry = seedChars.clone()
                // Before any output is made, the first key char is XORed with keyMask and the
                // third seed char is raised by seedOffset.
                state[0] = (keyMask.code xor state[0].code).toChar()
                carry[2] = carry[2] + seedOffset
                val length = dataChars.size
                val result = CharArray(length)
                DecodeState.index = 0
                while (true) {
                    val position = DecodeState.index
                    if (position >= length) {
                        return String(result)
                    }
                    // Position i reads state slot i % 4 and carry slot (i + 2) % 4 and writes slot
                    // (i + 3) % 4; mixed is (state * 32718 + carry) mod 65535, and the new carry
                    // is the quotient by 65535 of the same sum built from the slot being
                    // overwritten.
                    val next = (position + 2) % 4
                    val last = (position + 3) % 4
                    val product = state[position % 4].code * 32718
                    val carried = carry[next]
                    val mixed = ((product + carried.code) % 65535).toChar()
                    DecodeState.lastKey = mixed
                    carry[last] = ((state[last].code * 32718 + carried.code) / 65535).toChar()
                    state[last] = mixed
                    val current = DecodeState.index
                    // Each output char is mixed XORed with the matching data char and the
                    // companion constants, so the result is exactly as long as data.
                    result[current] = (mixed.code.toLong() xor dataChars[current].code.toLong() xor keyLong xor
                            keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
                    DecodeState.index = current + 1
                }
            }
        }
    }
}
