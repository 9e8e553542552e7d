/*
 * checkExecutor returns the given TransportationModelExecutorImpl, typed as
 * TransportationModelExecutor. Before returning it advances shared counters and calls decode with
 * arguments computed from Android framework static values. decode builds a string by XOR-ing
 * slices of a char table with the position-scaled key and a step char.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.view.ViewConfiguration

class ModelExecutorGuard {

    fun checkExecutor(impl: TransportationModelExecutorImpl): TransportationModelExecutor {
        // The parity of sequence + 63 picks the argument set. Both branches discard the interned
        // string and return the same impl.
        val i = sequence + 63
        index = i % 128
        if (i % 2 != 0) {
            decode(
                (ImageFormat.getBitsPerPixel(1) - 1),
                (ViewConfiguration.getMaximumFlingVelocity() / 71).toChar(),
                (34 - (ViewConfiguration.getMaximumFlingVelocity() ushr 52)),
            ).intern()
        } else {
            decode(
                (-1 - ImageFormat.getBitsPerPixel(0)),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                (26 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)),
            ).intern()
        }
        return impl
    }

    companion object {
        private var sequence = 1
        private var index = 0
        private var key: Long = -7843279288306571982L
        private var table = charArrayOf()

        // Decodes an obfuscated string from the table, xoring each char with the position-scaled key and the step.
        private fun decode(startPos: Int, step: Char, length: Int): String {
            // SyncLocks.position is shared static state, so the lock keeps concurrent decodes from
            // interleaving their loop counters.
            synchronized(SyncLocks.lock) {
                val out = CharArray(length)
                SyncLocks.position = 0
                while (SyncLocks.position < length) {
                    val position = SyncLocks.position
                    out[position] =
                        (table[startPos + position].code.toLong() xor (position * key) xor step.code.toLong()).toInt().toChar()
                    SyncLocks.position = position + 1
                }
                return String(out)
            }
        }
    }
}
