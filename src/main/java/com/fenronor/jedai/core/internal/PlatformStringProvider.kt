/*
 * Supplies a String on demand by decoding a slice of a character table with a numeric key and a
 * char mask, and it is passed as a () -> String supplier. loadKeys fills key and data during init,
 * before any decode. invoke calls buildMessage, which sets the slice offset and length from clock
 * readings. decode does the XOR work while holding SyncLocks.lock, because its loop index is a
 * shared field.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils

internal object PlatformStringProvider : () -> String {

    private var key = 0L
    private lateinit var data: CharArray
    // Opaque branch counters.
    private var flowStep = 1
    private var flowState = 0

    init {
        loadKeys()
        val i = flowStep + 15
        flowState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun invoke(): String {
        flowState = (flowStep + 67) % 128
        val size1 = buildMessage()
        val i = flowState + 97
        flowStep = i % 128
        if (i % 2 == 0) {
            75 / 0
        }
        return size1
    }

    // Decodes `length` characters of the encoded table starting at `offset`.
    private fun decode(offset: Int, mask: Char, length: Int): String {
        synchronized(SyncLocks.lock) {
            val result = CharArray(length)
            SyncLocks.index = 0
            while (SyncLocks.index < length) {
                val index = SyncLocks.index
                result[index] =
                    (data[offset + index].code.toLong() xor (index * key) xor mask.code.toLong()).toInt().toChar()
                SyncLocks.index = index + 1
            }
            return String(result)
        }
    }

    private fun buildMessage(): String {
        flowStep = (flowState + 3) % 128
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // compareTo gives 1 for a positive CPU time, so offset is 1 - 1 = 0. In the same way, the
        // length is 32 - 1 = 31 when elapsedRealtime is positive.
        val offset = elapsedCpuTime.compareTo(0L) - 1
        val mask = (TextUtils.indexOf("", '0', 0, 0) + 26869).toChar()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val message = decode(offset, mask, 32 - elapsedRealtime.compareTo(0L)).intern()
        val i = flowState + 79
        flowStep = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return message
    }

    @JvmStatic
    fun loadKeys() {
        key = -5789168220519356839L
        data = CharArray(0)
    }
}
