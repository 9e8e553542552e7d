/*
 * TimedRecord holds four timestamps and five text values and turns them into a ContentValues map.
 * The companion factories fill either the wall-clock fields from a SystemTime and a
 * CallingPermission, or only the elapsed and offset fields from a SystemTime. toContentValues
 * produces each column name at runtime through decodeNarrow or decodeWide. Both decoders read
 * companion key fields that resetKeys sets, and the companion init runs resetKeys before any
 * decode. Each decoder does its work inside a lock, because its loop index lives in a shared state
 * object.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.common.SystemTime

/**
 * Record of four timestamps and five text fields that can be written out as [ContentValues].
 */
data class TimedRecord(
    private val timestamp: Long = 0L,
    val elapsed: Long = 0L,
    private val localTimestamp: Long = 0L,
    val offsetTimestamp: Long = 0L,
    val title: String = "",
    val subtitle: String = "",
    val code: String = "",
    private val note: String = "",
    private val extra: String = ""
) {
    /**
     * Each put pairs one field with a decoded column name. intern() makes repeated calls reuse one
     * String instance per name. The names depend on the companion keys, so they are only stable
     * while those keys keep their resetKeys values.
     */
    fun toContentValues(): ContentValues {
        return ContentValues().apply {
            put(decodeNarrow("", View.MeasureSpec.getMode(0) + 1).intern(), this@TimedRecord.timestamp)
            put(decodeWide("", "", (57186 - KeyEvent.keyCodeFromString("")).toChar(),
                -1930628573 - TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f),
                ""
            ).intern(), this@TimedRecord.elapsed)
            put(decodeWide("", "", (33031 - TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f)).toChar(),
                625542769 - SystemClock.elapsedRealtime().compareTo(0L),
                ""
            ).intern(), this@TimedRecord.localTimestamp)
            put(decodeNarrow("", (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1).intern(), this@TimedRecord.offsetTimestamp)
            put(decodeWide("", "", (6642 + ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                ViewConfiguration.getJumpTapTimeout() shr 16,
                ""
            ).intern(), this@TimedRecord.title)
            put(decodeWide("", "", (View.resolveSize(0, 0) + 39866).toChar(),
                -1770676749 - View.MeasureSpec.getSize(0),
                ""
            ).intern(), this@TimedRecord.subtitle)
            put(decodeWide("", "", TextUtils.getCapsMode("", 0, 0).toChar(),
                PointF.length(0f, 0f).compareTo(0f),
                ""
            ).intern(), this@TimedRecord.code)
            put(decodeWide("", "", (16375 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                1 - SystemClock.uptimeMillis().compareTo(0L),
                ""
            ).intern(), this@TimedRecord.note)
            // note and extra are private, yet they are written here like the public fields.
            put(decodeNarrow("", -TextUtils.lastIndexOf("", '0', 0)).intern(), this@TimedRecord.extra)
        }
    }

    companion object {
        private var narrowKey = 0L
        private var wideMask = 0
        private var wideSalt = '\u0000'
        private var wideKey = 0L

        /**
         * Running resetKeys here sets the keys before the first decode through the companion.
         */
        init {
            resetKeys()
        }

        /**
         * Restores the keys used to decode the column names.
         */
        @JvmStatic
        fun resetKeys() {
            // With wideKey and wideSalt at zero, their xor terms in decodeWide change nothing, so
            // wideMask is the only constant mask left.
            narrowKey = 282027065581250643L
            wideMask = 1596231514
            wideSalt = '\u0000'
            wideKey = 0L
        }

        /**
         * Builds a record from [permission] stamped with [time]'s current wall-clock time.
         */
        fun fromPermission(permission: CallingPermission, time: SystemTime): TimedRecord = TimedRecord(
            timestamp = time.currentTimeMillis(),
            elapsed = 0L,
            localTimestamp = time.currentTimeMillis() + time.currentTimezoneOffset,
            offsetTimestamp = 0L,
            title = permission.name,
            subtitle = permission.label,
            code = permission.group,
        )

        /**
         * elapsed receives currentTimeMillis, and offsetTimestamp receives that value plus
         * currentTimezoneOffset. As in fromPermission, the two currentTimeMillis calls can return
         * different values.
         */
        fun fromTime(time: SystemTime): TimedRecord = TimedRecord(
            timestamp = 0L,
            elapsed = time.currentTimeMillis(),
            localTimestamp = 0L,
            offsetTimestamp = time.currentTimeMillis() + time.currentTimezoneOffset
        )

        // Decodes [data] with a rolling four-char state seeded from [seed], [mix], [key] and [shift].
        private fun decodeWide(seed: String, mix: String, key: Char, shift: Int, data: String): String {
            val dataChars = data.toCharArray()
            val mixChars = mix.toCharArray()
            val seedChars = seed.toCharArray()
            // The lock keeps concurrent calls from overwriting each other's WideDecoderState.index
            // and lastValue in the middle of the loop.
            return synchronized(WideDecoderState.lock) {
                val seedCopy = seedChars.clone()
                val mixCopy = mixChars.clone()
                // seed must have at least one char and mix at least three, otherwise these lines
                // throw ArrayIndexOutOfBoundsException.
                seedCopy[0] = (key.code xor seedCopy[0].code).toChar()
                mixCopy[2] = (mixCopy[2].code + shift).toChar()
                val length = dataChars.size
                val result = CharArray(length)
                WideDecoderState.index = 0
                while (WideDecoderState.index < length) {
                    val index = WideDecoderState.index
                    // At index 0, next is 2 and target is 3. At index 1, next is 3 and target is
                    // 0. A value written to seedCopy[target] is read again as seedCopy[index % 4]
                    // three steps later.
                    val next = (index + 2) % 4
                    val target = (index + 3) % 4
                    val product = seedCopy[index % 4].code * 32718
                    val carry = mixCopy[next]
                    // The largest product is 65535 * 32718 = 2,144,174,130, plus a carry of at
                    // most 65535, which stays below Int.MAX_VALUE, so the Int math cannot
                    // overflow. The result lies in 0..65534.
                    val value = ((product + carry.code) % 65535).toChar()
                    WideDecoderState.lastValue = value
                    // The quotient written to mixCopy[target] is read as the carry (mixCopy[next])
                    // on the next step.
                    mixCopy[target] = ((seedCopy[target].code * 32718 + carry.code) / 65535).toChar()
                    seedCopy[target] = value
                    val current = WideDecoderState.index
                    // Converting with toInt().toChar() keeps only the low 16 bits of the Long xor.
                    result[current] = (value.code.toLong() xor dataChars[current].code.toLong() xor wideKey xor
                        wideMask.toLong() xor wideSalt.code.toLong()).toInt().toChar()
                    WideDecoderState.index = current + 1
                }
                String(result)
            }
        }

        // Decodes [data] after expanding it with the narrow key; the first four chars are the key block.
        private fun decodeNarrow(data: String, seed: Int): String {
            val chars = data.toCharArray()
            return synchronized(NarrowDecoderState.lock) {
                // Only the first four chars of the expanded buffer are used, as the key block, and
                // they are dropped from the result.
                val buffer = NarrowDecoderState.expand(narrowKey, chars, seed)
                NarrowDecoderState.index = 4
                while (NarrowDecoderState.index < buffer.size) {
                    NarrowDecoderState.offset = NarrowDecoderState.index - 4
                    val current = NarrowDecoderState.index
                    // offset is index - 4. At index 4 the char is xored with key char 0 and zero
                    // times narrowKey. At index 5 it is xored with key char 1 and one narrowKey.
                    // The Long product may wrap, but only its low 16 bits survive.
                    buffer[current] = (buffer[current].code.toLong() xor buffer[current % 4].code.toLong() xor
                        NarrowDecoderState.offset.toLong() * narrowKey).toInt().toChar()
                    NarrowDecoderState.index++
                }
                // The buffer must hold at least four chars. The returned string has buffer.size -
                // 4 chars.
                String(buffer, 4, buffer.size - 4)
            }
        }
    }
}
