/*
 * Produces one string by copying a slice of the character table and transforming it in a fixed
 * order: optional delta decoding driven by a per-position flag byte, a left rotation, an optional
 * reversal and a subtraction of a shift. invoke and decodeMessage step two counters modulo 128 and
 * use the parity of their sums to choose the reversal flag.
 */
package com.fenronor.jedai.core.internal

internal object DecodedMessage : Function0<String> {
    private var seqA = 1
    private var seqB = 0
    private lateinit var alphabet: CharArray

    init {
        loadAlphabet()
        // This runs after the field initializers, so seqB is 0 here and seqA becomes 107.
        seqA = (seqB + 107) % 128
    }

    fun loadAlphabet() {
        alphabet = charArrayOf()
    }

    private fun decodeMessage():String{
        val branch = seqA + 103
        seqB = branch % 128
        // Odd branch values pass reverse=false and even ones pass true. From the initial state,
        // invoke sets seqA to 33, so branch is 136 and reversal is on.
        val message = (if (branch % 2 != 0) decodeMsg(intArrayOf(), "", false)
        else decodeMsg(intArrayOf(), "", true)).intern()
        val check = seqA + 5
        seqB = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
        return message
    }

    override fun invoke(): String {
        val branch = seqB + 33
        seqA = branch % 128
        val message: String
        if (branch % 2 == 0) {
            message = decodeMessage()
            94 / 0
        } else {
            message = decodeMessage()
        }
        return message
    }

    // Decodes an obfuscated string by delta-decoding, rotating, optionally reversing and shifting a slice of the alphabet.
    private fun decodeMsg(ints: IntArray, source: String?, reverse: Boolean):String
    {
        val bytes = source?.let { (it as java.lang.String).getBytes("") }
        // The loop index lives in the shared RotatedCharState, and the whole transform runs under
        // its lock.
        synchronized(RotatedCharState.lock) {
            val start = ints[0]
            val length = ints[1]
            val shift = ints[2]
            val rotation = ints[3]
            val table = alphabet
            var charArray = CharArray(length)
            System.arraycopy(table, start, charArray, 0, length)
            if (bytes != null) {
                val result = CharArray(length)
                RotatedCharState.index = 0
                var previous = '\u0000'
                while (true) {
                    var index = RotatedCharState.index
                    if (index >= length) {
                        break
                    }
                    // Each output character is twice the table character, plus 1 when the flag
                    // byte equals 1, minus the previous output character, so every position
                    // depends on all the earlier ones.
                    if (bytes[index] == 1.toByte()) {
                        result[index] = ((charArray[index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        result[index] = ((charArray[index].code shl 1) - previous.code).toChar()
                    }
                    previous = result[index]
                    index++
                    RotatedCharState.index = index
                }
                charArray = result
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(charArray, 0, copy, 0, length)
                // This rotates left: with length 5 and rotation 2, abcde becomes cdeab.
                val tail = length - rotation
                System.arraycopy(copy, 0, charArray, tail, rotation)
                System.arraycopy(copy, rotation, charArray, 0, tail)
            }
            if (reverse) {
                val reversed = CharArray(length)
                RotatedCharState.index = 0
                while (true) {
                    var index = RotatedCharState.index
                    if (index >= length) {
                        break
                    }
                    reversed[index] = charArray[length - index - 1]
                    index++
                    RotatedCharState.index = index
                }
                charArray = reversed
            }
            // The shift runs last, so it applies to the characters after they have been rotated
            // and reversed.
            if (shift > 0) {
                RotatedCharState.index = 0
                while (true) {
                    var index = RotatedCharState.index
                    if (index >= length) {
                        break
                    }
                    charArray[index] = charArray[index] - ints[2]
                    index++
                    RotatedCharState.index = index
                }
            }
            return String(charArray)
        }
    }
}
