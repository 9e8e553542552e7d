/*
 * Supplies a log message as a function object whose text is rebuilt on every invocation.
 * loadCipher fills the offsets and the table when the object is first used. invoke goes through
 * messageText, whose arguments pass through runningCipherText, and the result is interned.
 */
package com.fenronor.jedai.core.internal

import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

internal object LocationMessageText : () -> String {
    private var charOffset = 0
    private var cipherBytes: ByteArray? = null
    private var cipherShorts: ShortArray? = null
    private var indexOffset = 0
    private var lengthOffset = 0

    init {
        loadCipher()
    }

    /**
     * Sets the cipher table and the three offsets that runningCipherText adds to its arguments.
     */
    fun loadCipher() {
        charOffset = 19290562
        cipherBytes = byteArrayOf()
        indexOffset = 1336209246
        lengthOffset = 121
    }

    // Decrypts an obfuscated string constant.
    private fun runningCipherText(length: Int, firstChar: Int, shift: Short, mask: Byte, index: Int): String {
        return synchronized(RunningStringCipher.lock) {
            val builder = StringBuilder()
            val offset = lengthOffset
            var count = length + offset
            var fromTable = 0
            // A total of -1 means the length is not given directly and is read from the table at
            // indexOffset + index, one slot before the data.
            if (count == -1) {
                fromTable = 1
            }
            if (fromTable != 0) {
                val bytes = cipherBytes
                count = if (bytes != null) {
                    (bytes[indexOffset + index] + offset).toByte().toInt()
                } else {
                    (cipherShorts!![indexOffset + index] + offset).toShort().toInt()
                }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
                RunningStringCipher.position = index + count - 2 + indexOffset + fromTable
                RunningStringCipher.mask = mask.toInt()
                RunningStringCipher.current = (firstChar + charOffset).toChar()
                builder.append(RunningStringCipher.current)
                RunningStringCipher.previous = RunningStringCipher.current
                RunningStringCipher.count = 1
                // Each next character is the previous one plus the adjusted table value XORed with
                // mask, reading the table backwards; with previous code 97, adjusted value 3 and
                // mask 0, the next code is 100.
                while (RunningStringCipher.count < count) {
                    val bytes = cipherBytes
                    // A non-null byte table takes precedence, and the short table is used only
                    // when no bytes are loaded.
                    if (bytes != null) {
                        val value = bytes[RunningStringCipher.position--]
                        RunningStringCipher.current = (RunningStringCipher.previous.code
                                + ((value + shift).toByte().toInt() xor RunningStringCipher.mask)).toChar()
                    } else {
                        val value = cipherShorts!![RunningStringCipher.position--]
                        RunningStringCipher.current = (RunningStringCipher.previous.code
                                + ((value + shift).toShort().toInt() xor RunningStringCipher.mask)).toChar()
                    }
                    builder.append(RunningStringCipher.current)
                    RunningStringCipher.previous = RunningStringCipher.current
                    RunningStringCipher.count++
                }
            }
            builder.toString()
        }
    }

    /**
     * The constants subtracted from each argument match the offsets loadCipher stores, so
     * runningCipherText adds them back and is left with the platform-derived parts.
     */
    private fun messageText(): String =
            runningCipherText(
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) - 121,
                    MotionEvent.axisFromString("") - 19290496,
                    (74 - (ViewConfiguration.getEdgeSlop() shr 16)).toShort(),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toByte(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 1336209246
            ).intern()

    override fun invoke(): String = messageText()
}
