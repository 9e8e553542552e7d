/*
 * Rebuilds a string from a numeric table held in either a byte or a short array, whichever is
 * non-null. The length is the seed plus base, or is read from the table when that sum is -1. Each
 * later character adds an offset, truncated and xored table entry to the previous one. All cursor
 * state lives in MixedByteState and changes only under its lock.
 */
package com.fenronor.jedai.core.internal

internal object CursorTextDecoder {
    private var seqA = -119787155
    internal var seqB = 1
    internal var seqC = 0
    private var shorts: ShortArray? = null
    private var bytes: ByteArray? = byteArrayOf()
    private var offset = -833601560
    private var base = 90

    // Decodes an obfuscated string from a first char and a chain of xored deltas.
    fun decode(lengthSeed: Int, first: Int, delta: Short, mask: Byte, index: Int): String {
        synchronized(MixedByteState.lock) {
            val sb = StringBuilder()
            val base = base
            var length = lengthSeed + base
            // A sum of -1 means the length is stored in the table at offset+index; for instance,
            // base 90 with lengthSeed -91 takes this path.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                val bytes = bytes
                length = if (bytes != null) {
                    (bytes[offset + index] + base).toByte().toInt()
                } else {
                    (shorts!![offset + index] + base).toShort().toInt()
                }
            }
            // A length of zero or less yields an empty string.
            if (length > 0) {
                // The cursor starts at the last entry and reads downward. With a table-stored
                // length of 3 and index 0, it reads offset+2 and then offset+1, skipping the
                // length entry at offset+0.
                MixedByteState.pos = index + length - 2 + offset + fromTable
                MixedByteState.key = mask
                MixedByteState.cur = (first + seqA).toChar()
                sb.append(MixedByteState.cur)
                MixedByteState.prev = MixedByteState.cur
                MixedByteState.count = 1
                while (MixedByteState.count < length) {
                    val bytes = bytes
                    if (bytes != null) {
                        val value = bytes[MixedByteState.pos--]
                        MixedByteState.cur = (MixedByteState.prev.code +
                                ((value + delta).toByte().toInt() xor MixedByteState.key.toInt())).toChar()
                    } else {
                        val value = shorts!![MixedByteState.pos--]
                        MixedByteState.cur = (MixedByteState.prev.code +
                                ((value + delta).toShort().toInt() xor MixedByteState.key.toInt())).toChar()
                    }
                    sb.append(MixedByteState.cur)
                    MixedByteState.prev = MixedByteState.cur
                    MixedByteState.count++
                }
            }
            return sb.toString()
        }
    }
}
