/*
 * Supplies a single partial-deployment stat. It asks ReportIDCreator for the report tag, reads the
 * tag's last eight characters as Base64 and reduces the bytes to a bucket from 0 to 99. getStats
 * ignores its type and headers and always delegates to buildStats. The argument passed to
 * getReportTag is rebuilt at runtime by decode. decode walks packed companion tables under a
 * shared lock and builds each character as a running sum.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.Base64
import android.view.ViewConfiguration
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.reporter.ReportIDCreator
import java.math.BigInteger

class ReportTagProvider(private val creator: ReportIDCreator) : StatsProvider {

    /**
     * Derives a partial-deployment bucket (0-99) from the last eight characters of the report tag.
     */
    private fun buildStats(): List<StatResult> {
        // The decoded argument is interned before use. The numbers passed to decode combine
        // platform calls with fixed constants.
        val reportTag: String = creator.getReportTag(
            (decode(
                -43 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                ImageFormat.getBitsPerPixel(0) - 1036802429,
                (-32 - Drawable.resolveOpacity(0, 0)).toShort(),
                (Process.myTid() shr 22).toByte(),
                TextUtils.indexOf("", "") - 1434238232
            ) as java.lang.String).intern()
        )
        // The tag must have at least eight characters, or substring throws
        // StringIndexOutOfBoundsException. Eight Base64 characters decode to six bytes.
        val tail = reportTag.substring(reportTag.length - 8)
        val bytes = tail.toByteArray(Charsets.UTF_8)
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        val decoded = Base64.decode(bytes, Base64.DEFAULT)
        // BigInteger reads the bytes as a big-endian two's-complement number, and toInt keeps its
        // low 32 bits. Masking with 0xfff leaves 0 to 4095, which cannot be negative, so % 100
        // gives 0 to 99. For example, low bits 0x1234 mask to 0x234 = 564, which gives bucket 64.
        val partitionNum = (BigInteger(decoded).toInt() and 0xfff) % 100
        val list = listOf(
            StatResult(
                StatValue(
                    Stats.Type.PARTIAL_DEPLOYMENT,
                    null,
                    0.0,
                    partitionNum
                )
            )
        )
        flowIndex = (flowState + 65) % 128
        return list
    }

    override fun getStats(
        type: Stats.Type,
        header: HttpRequestHeader,
        header1: HttpRequestHeader
    ): List<StatResult> {
        // The type and both headers are unused, so every call yields the same single
        // partial-deployment stat.
        flowState = (flowIndex + 35) % 128
        val stats = buildStats()
        flowIndex = (flowState + 69) % 128
        return stats
    }

    private companion object {
        private var byteData: ByteArray? =
            byteArrayOf()
        private var shortData: ShortArray? =
            null
        private val baseChar = 1036802486
        private val offset = 1434238253
        private val sizeBase = 44

        // Counters stepped on every call; they carry no data.
        private var flowIndex = 0
        private var flowState = 1

        // Rebuilds an obfuscated string from the packed data tables.
        private fun decode(
            length: Int,
            base: Int,
            key: Short,
            xorKey: Byte,
            start: Int
        ): String {
            // The walk keeps its position, key and previous character in shared MixedByteState
            // fields. Holding the lock stops concurrent calls from interleaving those fields.
            synchronized(MixedByteState.lock) {
                val sb = StringBuilder()
                // count is the number of characters to emit. When it comes out as -1, the real
                // count is read from the table at offset + start instead. wrapped then becomes 1,
                // which shifts the starting index by one.
                var count = length + sizeBase
                var wrapped = 0
                if (count == -1) {
                    wrapped = 1
                }
                if (wrapped != 0) {
                    val bytes = byteData
                    // byteData is preferred whenever it is non-null; shortData is read only when
                    // byteData is null.
                    count = if (bytes != null) {
                        (bytes[offset + start] + sizeBase).toByte().toInt()
                    } else {
                        (shortData!![offset + start] + sizeBase).toShort().toInt()
                    }
                }
                // A count of zero or less yields an empty string.
                if (count > 0) {
                    // The index starts at the last table entry of the run and moves backward, one
                    // entry per character after the first.
                    MixedByteState.index =
                        start + count - 2 + offset + wrapped
                    MixedByteState.key =
                        xorKey
                    // The first character comes straight from base + baseChar, not from the
                    // tables.
                    MixedByteState.current = ((base + baseChar).toChar())
                    sb.append(
                        MixedByteState.current
                    )
                    MixedByteState.prev =
                        MixedByteState.current
                    // Counting starts at 1 because the first character is already appended.
                    MixedByteState.counter = 1
                    while (MixedByteState.counter < count) {
                        val bytes = byteData
                        if (bytes != null) {
                            val b = bytes[MixedByteState.index--]
                            // Each later character is the previous one plus the entry added to
                            // key, truncated to a byte and xored with xorKey. A previous character
                            // of 65 and a delta of 2 gives 67.
                            MixedByteState.current = (MixedByteState.prev +
                                    ((b + key).toByte().toInt() xor MixedByteState.key.toInt())).toChar()
                        } else {
                            val s = shortData!![MixedByteState.index--]
                            MixedByteState.current = (MixedByteState.prev +
                                    ((s + key).toShort().toInt() xor MixedByteState.key.toInt())).toChar()
                        }
                        sb.append(
                            MixedByteState.current
                        )
                        MixedByteState.prev =
                            MixedByteState.current
                        MixedByteState.counter++
                    }
                }
                // The builder is read inside the synchronized block, before the lock is released.
                return sb.toString()
            }
        }
    }
}
