/*
 * Logs interval events and forwards their start and end to a debug event collector. onEvent casts
 * each incoming event to JedAIEvent.Interval and hands it to handleEvent. handleEvent logs the
 * timestamp and state name, then reports a label built by the companion's decode to the
 * collector's start or end callback. The companion holds state shared by all instances: counter
 * and counterBase, kept in 0..127 by modulo 128, and the key table and flags that decode reads
 * while holding ArrayDecodeState.lock.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.view.ViewConfiguration
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.logger.JedAILogger
import java.util.Date

/**
 * Logs interval events and reports their start and end to the [DebugEventCollector].
 */
class JedAIApiComponent(private val eventCollector: DebugEventCollector) : JedAIEventListener,
    GeofenceResult<JedAITypes.Component>, ApiHolder<JedAITypes.Type> {

    private val logger = JedAILogger.getLogger(JedAIApiComponent::class.java)

    private fun handleEvent(event: JedAIEvent.Interval) {
        // Date's text and the state name are joined with no separator between them.
        logger.info("${Date(event.timestamp)}${event.state.name}")
        when (event.state) {
            is IntervalState.Start -> {
                // The label's key offset comes from the long-press timeout shifted right by 16
                // bits, subtracted from 127. intern() returns the pooled instance, so equal labels
                // share one String.
                this.eventCollector.onStartIntervalEvent(
                    decode("", null, null, 127 - (ViewConfiguration.getLongPressTimeout() shr 16)).intern()
                )
                // Returning here skips the counter update at the end of the method, so only End
                // and unmatched states reach it.
                return
            }
            is IntervalState.End -> {
                // The parity of the unreduced sum picks the key offset. For example, counterBase 0
                // gives 49, which is odd, so the offset is 126 minus the value returned by
                // Process.getGidForName.
                val i = counterBase + 49
                counter = i % 128
                val keyOffset = if (i % 2 == 0) {
                    42 - Process.getGidForName("")
                } else {
                    126 - Process.getGidForName("")
                }
                this.eventCollector.onEndIntervalEvent(decode("", null, null, keyOffset).intern())
            }
            else -> Unit
        }
        // Worked example: counterBase 0 leaves counter at 55, always within 0..127.
        counter = (counterBase + 55) % 128
    }

    override fun onEvent(event: JedAIEvent) {
        val i = counterBase + 103
        counter = i % 128
        val remainder = i % 2
        // The cast is unchecked against other event types, so any event that is not
        // JedAIEvent.Interval raises ClassCastException before handleEvent runs.
        handleEvent(event as JedAIEvent.Interval)
        if (remainder == 0) {
            val quotient = 44 / 0
        }
    }


    companion object {
        /**
         * Subtracted from each looked-up key char's code to produce the output char.
         */
        private var decodeKey: Int = 42
        private var counter: Int = 1
        /**
         * decode checks useBytes first, then useText, and falls back to codes only when both are
         * false.
         */
        private var useText: Boolean = true
        private var counterBase: Int = 0
        private var keyChars: CharArray = charArrayOf()
        private var useBytes: Boolean = true

        /**
         * Decodes an obfuscated string constant from bytes, chars or codes, read back to front.
         */
        private fun decode(
            bytesText: String?,
            charsText: String?,
            codes: IntArray?,
            keyOffset: Int
        ): String {
            val chars = charsText?.toCharArray()
            val bytes = bytesText?.let { (it as java.lang.String).getBytes("") }
            // The whole decode holds the lock because ArrayDecodeState.length and index are shared
            // between callers.
            return synchronized(ArrayDecodeState.lock) {
                val key = keyChars
                val base = decodeKey
                if (useBytes) {
                    ArrayDecodeState.length = bytes!!.size
                    val cb1 = CharArray(ArrayDecodeState.length)
                    ArrayDecodeState.index = 0
                    while (ArrayDecodeState.index < ArrayDecodeState.length) {
                        val index = ArrayDecodeState.index
                        // Input is read from last to first, so output slot 0 comes from the final
                        // byte. Example: with keyOffset 42, a byte of 5 selects keyChars[47],
                        // whose code minus decodeKey becomes the char.
                        val ch = key[bytes[ArrayDecodeState.length - 1 - index] + keyOffset].code - base
                        cb1[index] = ch.toChar()
                        ArrayDecodeState.index = index + 1
                    }
                    return@synchronized String(cb1)
                }
                if (useText) {
                    ArrayDecodeState.length = chars!!.size
                    val cb1 = CharArray(ArrayDecodeState.length)
                    ArrayDecodeState.index = 0
                    while (ArrayDecodeState.index < ArrayDecodeState.length) {
                        val index = ArrayDecodeState.index
                        // The text path subtracts keyOffset from the char's code, where the byte
                        // path adds it.
                        val ch = key[chars[ArrayDecodeState.length - 1 - index].code - keyOffset].code - base
                        cb1[index] = ch.toChar()
                        ArrayDecodeState.index = index + 1
                    }
                    return@synchronized String(cb1)
                }
                // Reached only when both flags are false. The !! on codes throws
                // NullPointerException if it is null.
                ArrayDecodeState.length = codes!!.size
                val cb1 = CharArray(ArrayDecodeState.length)
                ArrayDecodeState.index = 0
                while (ArrayDecodeState.index < ArrayDecodeState.length) {
                    val index = ArrayDecodeState.index
                    val ch = key[codes[ArrayDecodeState.length - 1 - index] - keyOffset].code - base
                    cb1[index] = ch.toChar()
                    ArrayDecodeState.index = index + 1
                }
                String(cb1)
            }
        }
    }
}
