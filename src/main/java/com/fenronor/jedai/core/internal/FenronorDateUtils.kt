/*
 * Sends java.util.logging records to the Android log. Each record's tag is the part of the logger
 * name after the last occurrence of a decoded separator. Its priority comes from the record level,
 * and any attached throwable goes out as a second log line holding the stack trace. Runtime
 * failures while logging are caught, so logging never throws into the caller.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Log
import android.view.ViewConfiguration
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * Logging handler that sends log records to Android log.
 *
 */
class FenronorDateUtils : Handler() {

    override fun publish(record: LogRecord) {
        // The base Handler check applies the handler's level and filter before any output is made.
        if (super.isLoggable(record)) {
            // If the separator is not found, lastIndexOf gives -1, so the whole logger name
            // becomes the tag.
            val name = record.loggerName.substring(record.loggerName.lastIndexOf(
                decryptText(AndroidCharacter.getMirror('0').code - 24, TextUtils.indexOf("", "", 0, 0).toChar(),
                    -TextUtils.indexOf("", '0')).intern()
                ) + 1)
            try {
                val priority = toPriority(record.level)
                Log.println(priority, name, formatter.format(record))
                // The stack trace is written with the same priority and tag, so it sits next to
                // its message.
                if (record.thrown != null) {
                    Log.println(priority, name, Log.getStackTraceString(record.thrown))
                }
            } catch (e: RuntimeException) {
                // The decoded messages are computed but not used.
                decryptText(Color.green(0) + 52, TextUtils.getTrimmedLength("").toChar(),
                    21 - (ViewConfiguration.getEdgeSlop() shr 16)).intern()
                val maxVolume = AudioTrack.getMaxVolume()
                decryptText(73 - TextUtils.indexOf("", "", 0, 0),
                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 22).intern()
            }
        }
    }
    
    /**
     * Both do nothing, because publish writes each record straight to Log and keeps no buffer.
     */
    override fun close() {}
    override fun flush() {}
    companion object {
        private val cipherKey = 5632692224632176012L
        private val encodedChars = charArrayOf()

        /**
         * SEVERE (1000) maps to ERROR, WARNING (900) to WARN and INFO (800) to INFO; CONFIG, FINE
         * and lower map to DEBUG.
         */
        private fun toPriority(level: Level): Int {
            return if (level.intValue() >= 1000) Log.ERROR else if (level.intValue() >= 900) Log.WARN else if (level.intValue() >= 800) Log.INFO else Log.DEBUG
        }

        // Each character is XORed with its position times the key and with the given key character.
        private fun decryptText(offset: Int, key: Char, length: Int): String {
            synchronized(XorCipherState.lock) {
                val chars = CharArray(length)
                XorCipherState.index = 0
                while (XorCipherState.index < length) {
                    val index = XorCipherState.index
                    chars[index] = (encodedChars[offset + index].code.toLong() xor (index * cipherKey) xor key.code.toLong()).toInt().toChar()
                    XorCipherState.index = index + 1
                }
                return String(chars)
            }
        }
    }
    init {
        // Every record in publish is formatted by this LogRecordFormatter.
        formatter = LogRecordFormatter()
    }

}
