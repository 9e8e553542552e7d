/*
 * Provides two public helpers: a hex-style digest of a string and a type check that logs a
 * warning. Three private decoders build the strings those helpers need at run time. decodeInts
 * runs pairs of ints through 16 keyed rounds using keys. decodeChars reverses a pair substitution
 * over the square grid in charTable. decode rebuilds a string from running deltas stored in
 * byteTable or shortTable. Each decoder holds a different lock, because its loop counters and
 * intermediate values live in a shared state object that concurrent calls would otherwise
 * overwrite.
 */
package com.fenronor.jedai.core.internal

import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import java.security.MessageDigest

object ModuleConfigurator {

    private val logger = JedAILogger.getLogger(ModuleConfigurator::class.java)

    // Tables used by the string decoders below
    private var keys: IntArray = intArrayOf()
    private var charTable = charArrayOf()
    private var charKey = '\u0004'
    /**
     * decode reads byteTable whenever it is non-null and falls back to shortTable only when
     * byteTable is null.
     */
    private var byteTable: ByteArray? = byteArrayOf()
    private var shortTable: ShortArray? = null

    /**
     * decode adds charBase to keyValue to form its first char, and adds indexBase to every table
     * index it reads.
     */
    private var charBase = -489886991
    private var indexBase = -414843389
    /**
     * decode adds offset to byteLength; a sum of -1 means the real length is read from the table.
     */
    private var offset = 61

    // Decodes a string stored as pairs of ints run through 16 keyed rounds
    private fun decodeInts(encodedArray: IntArray, length: Int): String {
        // index, left and right live in IntTables rather than in locals, so the lock keeps two
        // concurrent decodes from interleaving.
        synchronized(IntTables.lock) {
            val tempBlock = CharArray(4)
            val result = CharArray(encodedArray.size shl 1)
            // setupKeys works on this copy, so the shared keys array stays as it was for later
            // calls; keys needs at least 18 entries (rounds use 0 to 15, the end uses 16 and 17).
            val tempKeys = keys.copyOf()

            IntTables.index = 0
            // Each pass consumes two ints, so encodedArray needs an even size.
            while (IntTables.index < encodedArray.size) {
                val block1 = encodedArray[IntTables.index]
                tempBlock[0] = (block1 shr 16).toChar()
                tempBlock[1] = block1.toChar()
                val block2 = encodedArray[IntTables.index + 1]
                tempBlock[2] = (block2 shr 16).toChar()
                tempBlock[3] = block2.toChar()

                // Chars are unsigned 16-bit values, so shifting the high char back and adding the
                // low one restores the original int's bits.
                IntTables.left = (tempBlock[0].code shl 16) + tempBlock[1].code
                IntTables.right = (tempBlock[2].code shl 16) + tempBlock[3].code

                IntTables.setupKeys(tempKeys)

                // Each round mixes one half into the other and then swaps the halves with three
                // XORs.
                for (round in 0 until 16) {
                    IntTables.left = IntTables.left xor tempKeys[round]
                    IntTables.right =
                        (IntTables.mix(IntTables.left) xor IntTables.right)
                    IntTables.left = IntTables.left xor IntTables.right
                    IntTables.right = IntTables.left xor IntTables.right
                    IntTables.left = IntTables.left xor IntTables.right
                }

                // Undoes the swap left by the last round before the two final key XORs.
                IntTables.left = IntTables.left xor IntTables.right
                IntTables.right = IntTables.left xor IntTables.right
                IntTables.left = IntTables.left xor IntTables.right

                IntTables.right = IntTables.right xor tempKeys[16]
                IntTables.left = IntTables.left xor tempKeys[17]

                tempBlock[0] = (IntTables.left ushr 16).toChar()
                tempBlock[1] = IntTables.left.toChar()
                tempBlock[2] = (IntTables.right ushr 16).toChar()
                tempBlock[3] = IntTables.right.toChar()
                IntTables.setupKeys(tempKeys)
                // Two input ints yield four chars at twice the index, so index 2 fills result[4]
                // to result[7].
                result[IntTables.index shl 1] = tempBlock[0]
                result[(IntTables.index shl 1) + 1] = tempBlock[1]
                result[(IntTables.index shl 1) + 2] = tempBlock[2]
                result[(IntTables.index shl 1) + 3] = tempBlock[3]
                IntTables.index += 2
            }

            // length cuts trailing padding and must not exceed twice the array size.
            return String(result, 0, length)
        }
    }

    // Decodes a string by character pairs looked up in a square table
    private fun decodeChars(input: String, length: Int, offset: Byte): String {
        val inputCharArray = input.toCharArray()

        // Pair positions and grid coordinates live in MixedState, so the lock serializes
        // concurrent calls.
        synchronized(MixedState.lock) {
            val constantTable = charTable
            val divisor = charKey
            val tempResult = CharArray(length)
            var flag = 0

            // With an odd length the last char is never paired; for example, length 5 pairs
            // indices 0 to 3 and only shifts index 4 by offset.
            if (length % 2 != 0) {
                tempResult[length - 1] = (inputCharArray[length - 1].code - offset).toChar()
                flag = 1
            }

            if (length - flag > 1) {
                MixedState.index = 0
                while (MixedState.index < length - flag) {
                    MixedState.first = inputCharArray[MixedState.index]
                    MixedState.second = inputCharArray[MixedState.index + 1]
                    // Identical chars cannot be placed as a pair in the grid, so both are only
                    // shifted.
                    if (MixedState.first == MixedState.second) {
                        tempResult[MixedState.index] =
                            (MixedState.first.code - offset).toChar()
                        tempResult[MixedState.index + 1] =
                            (MixedState.second.code - offset).toChar()
                    } else {
                        // With divisor 4, char code 9 gives row 2 and column 1.
                        MixedState.row1 = MixedState.first.code / divisor.code
                        MixedState.col1 = MixedState.first.code % divisor.code
                        MixedState.row2 = MixedState.second.code / divisor.code
                        MixedState.col2 = MixedState.second.code % divisor.code
                        // In the same column, each char moves up one row with wraparound: row 0
                        // becomes (0 + 4 - 1) % 4 = 3.
                        if (MixedState.col1 == MixedState.col2) {
                            MixedState.row1 = (MixedState.row1 + divisor.code - 1) % divisor.code
                            MixedState.row2 = (MixedState.row2 + divisor.code - 1) % divisor.code
                            tempResult[MixedState.index] =
                                constantTable[MixedState.row1 * divisor.code + MixedState.col1]
                            tempResult[MixedState.index + 1] =
                                constantTable[MixedState.row2 * divisor.code + MixedState.col2]
                        } else if (MixedState.row1 == MixedState.row2) {
                            // In the same row, each char moves one column left, wrapping the same
                            // way.
                            MixedState.col1 = (MixedState.col1 + divisor.code - 1) % divisor.code
                            MixedState.col2 = (MixedState.col2 + divisor.code - 1) % divisor.code
                            tempResult[MixedState.index] =
                                constantTable[MixedState.row1 * divisor.code + MixedState.col1]
                            tempResult[MixedState.index + 1] =
                                constantTable[MixedState.row2 * divisor.code + MixedState.col2]
                        } else {
                            // Otherwise the two chars sit at opposite corners of a rectangle, and
                            // each takes the other's column.
                            tempResult[MixedState.index] =
                                constantTable[MixedState.row1 * divisor.code + MixedState.col2]
                            tempResult[MixedState.index + 1] =
                                constantTable[MixedState.row2 * divisor.code + MixedState.col1]
                        }
                    }
                    MixedState.index += 2
                }
            }

            for (i in 0 until length) {
                // Applies to every char, including those that were only shifted.
                tempResult[i] = (tempResult[i].code xor 0x359a).toChar()
            }

            return String(tempResult)
        }
    }

    // Decodes a string as running character deltas read backwards from a byte or short table
    private fun decode(
        byteLength: Int,
        keyValue: Int,
        previousValue: Short,
        keyMod: Byte,
        factor2: Int
    ): String {
        synchronized(MixedByteState.lock) {
            val res = StringBuilder()

            // offset here is the field, since decode has no parameter of that name.
            var length = byteLength + offset
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                length = if (byteTable != null) (byteTable!![indexBase + factor2] + offset).toByte().toInt()
                else (shortTable!![indexBase + factor2] + offset).toShort().toInt()
            }

            if (length > 0) {
                // Reads the table backwards; for length 3 with fromTable 0, entries factor2 +
                // indexBase + 1 and then factor2 + indexBase are read.
                MixedByteState.index = factor2 + length - 2 + indexBase + fromTable
                MixedByteState.key = keyMod
                // The first char comes from the arguments alone; every later char is the previous
                // one plus a decoded delta.
                MixedByteState.current = (keyValue + charBase).toChar()
                res.append(MixedByteState.current)
                MixedByteState.previous = MixedByteState.current
                MixedByteState.counter = 1
                while (MixedByteState.counter < length) {
                    // The sum is narrowed to byte (or short) before the XOR, so it wraps into that
                    // type's range.
                    if (byteTable != null) {
                        MixedByteState.current =
                            (MixedByteState.previous.code + ((byteTable!![MixedByteState.index--]
                                + previousValue).toByte().toInt()
                                    xor MixedByteState.key.toInt())).toChar()
                    } else {
                        MixedByteState.current =
                            (MixedByteState.previous.code + ((shortTable!![MixedByteState.index--]
                                + previousValue).toShort().toInt()
                                    xor MixedByteState.key.toInt())).toChar()
                    }
                    res.append(MixedByteState.current)
                    MixedByteState.previous = MixedByteState.current
                    MixedByteState.counter++
                }
            }

            return res.toString()
        }
    }

    /**
     * Supplies the warning text that warnIfNotInstance logs; intern() returns the canonical String
     * instance.
     */
    private fun decodeMessage(): String {
        return decodeInts(
            IntArray(0),
            35 - TextUtils.lastIndexOf("", '0')
        ).intern()
    }

    /**
     * Formats one digest byte with the pattern returned by decodeChars.
     */
    private fun formatByte(hashByte: Byte): String {
        return String.format(
            decodeChars(
                "",
                4 + (ViewConfiguration.getPressedStateDuration() shr 16),
                (50 - TextUtils.indexOf("", "", 0, 0)).toByte()
            ).intern(),
            hashByte
        )
    }

    @JvmStatic
    fun sha512Hex(input: String): String? {
        // Any failure in the lookup, hashing or formatting ends in the logged warning and a null
        // result.
        val result = runCatching {
            val digest = MessageDigest.getInstance(decode(
                TextUtils.indexOf("", "", 0, 0) - 54,
                489887074 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                (SystemClock.elapsedRealtime().compareTo(0L) + 53).toShort(),
                (TypedValue.complexToFloat(0).compareTo(0.0f) + 41).toByte(),
                414843410 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ).intern())
            // Hashes the UTF-8 bytes, so any non-ASCII char contributes several bytes.
            val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
            // Concatenates each byte's formatted text with no separator.
            hashBytes.joinToString("") { b -> formatByte(b) }
        }
        result.exceptionOrNull()?.let { e ->
            logger.warning { "Failed to make SHA-512: ${e.localizedMessage}" }
        }
        return result.getOrNull()
    }

    @JvmStatic
    fun warnIfNotInstance(`object`: Any, instance: Class<*>, logger: JedAILogger): Boolean {

        // The return value is inverted: true means the object was not an instance and a warning
        // was logged.
        return if (instance.isInstance(`object`)) {
            false
        } else {
            // Uses the caller's logger, not the field. The lambda builds the message only when the
            // logger evaluates it.
            logger.warning(
                { decodeMessage() },
                instance.name,
                `object`.javaClass.name)
            true
        }
    }
}
