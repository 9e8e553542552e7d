/*
 * StatusLogger receives status updates, casts them to GetAllJedAITypes.StatusEvent and writes one
 * info line through JedAILogger with the date, status label, source label and level percentage. If
 * the timestamp cannot be formatted, it logs a warning and uses the raw number instead. Its
 * counters sequence and level sit in the companion object and are updated around each log call.
 * decode shifts, rotates and optionally reverses chars.
 */
package com.fenronor.jedai.core.internal

import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.logger.JedAILogger
import java.util.Date

class StatusLogger : GeofenceStatusListener {
    private fun logVersion(version: GetAllJedAITypes.StatusEvent) {
        decode(
            KeyEvent.keyCodeFromString("") + 204,
            false,
            AndroidCharacter.getMirror('0').code - 40,
            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 6,
            "",
        ).intern()
        // Date.toString renders the timestamp in the device's default time zone.
        val date: String = try {
            Date(version.timestamp).toString()
        } catch (e: Throwable) {
            logger.warning(
                decode(
                    ExpandableListView.getPackedPositionChild(0L) + 193,
                    true,
                    20 - ExpandableListView.getPackedPositionType(0L),
                    TextUtils.indexOf("", '0') + 3,
                    "",
                ).intern(),
                e,
            )
            // This fallback keeps the log line complete by printing the epoch milliseconds as a
            // plain number.
            version.timestamp.toString()
        }
        logger.info(
            "\ndate: " + date + " Status: " + version.status.label + " Source: " +
                version.source.label + " Level: " + version.level + "%",
        )
        sequence = (level + 125) % 128
    }

    override fun onStatusUpdate(version: GetAllJedAITypes) {
        sequence = (level + 123) % 128
        // Only StatusEvent is accepted. Any other GetAllJedAITypes subtype fails this cast with a
        // ClassCastException before anything is logged.
        logVersion(version = (version as GetAllJedAITypes.StatusEvent))
        // Example: level 1 sets sequence to 124, so i = 143 and level becomes 15. The sum is odd,
        // so the method returns normally.
        val i = sequence + 19
        level = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        private var sequence = 0
        private var index = 100
        private var level = 1

        // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
        private fun decode(startPos: Int, reversed: Boolean, length: Int, mod: Int, data: String): String {
            val chars = data.toCharArray()
            val buffer: CharArray
            synchronized(DecodeBuffer.lock) {
                val out = CharArray(length)
                DecodeBuffer.position = 0
                while (DecodeBuffer.position < length) {
                    DecodeBuffer.current = chars[DecodeBuffer.position]
                    // Each char gets startPos added and index subtracted. Example: char 97 with
                    // startPos 204 and index 100 becomes 201.
                    out[DecodeBuffer.position] = (DecodeBuffer.current.code + startPos).toChar()
                    out[DecodeBuffer.position] = (out[DecodeBuffer.position].code - index).toChar()
                    DecodeBuffer.position++
                }
                // This is a left rotation by mod: chars from position mod onward move to the
                // front. It runs before the optional reversal.
                if (mod > 0) {
                    DecodeBuffer.shift = mod
                    val copy = CharArray(length)
                    System.arraycopy(out, 0, copy, 0, length)
                    System.arraycopy(copy, 0, out, length - DecodeBuffer.shift, DecodeBuffer.shift)
                    System.arraycopy(copy, DecodeBuffer.shift, out, 0, length - DecodeBuffer.shift)
                }
                buffer = if (reversed) {
                    val retVal = CharArray(length)
                    DecodeBuffer.position = 0
                    while (DecodeBuffer.position < length) {
                        retVal[DecodeBuffer.position] = out[length - DecodeBuffer.position - 1]
                        DecodeBuffer.position++
                    }
                    retVal
                } else {
                    out
                }
                return String(buffer)
            }
        }
    }

    /**
     * The logger is created per instance, tagged with this class.
     */
    private val logger: JedAILogger = JedAILogger.getLogger(
        StatusLogger::class.java,
    )
}
