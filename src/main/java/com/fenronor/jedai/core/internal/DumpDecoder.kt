/*
 * Decrypts one string when invoked, using a 16-round Feistel block cipher over an int array, and
 * interns the result. The loop index and block halves live in the shared FeistelState, so each
 * pass holds FeistelState.lock and permutes a key copy before and after every block.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

private object DumpDecoder : () -> String {
    private val keys = intArrayOf()

    override fun invoke() = decrypt(intArrayOf(), 52 - TextUtils.indexOf("", "", 0, 0)).intern()

    // 16-round Feistel block decryption; each int carries two chars.
    private fun decrypt(data: IntArray, length: Int): String = synchronized(FeistelState.lock) {
        val block = CharArray(4)
        val output = CharArray(data.size shl 1)
        // A clone keeps permuteKeys from changing keys itself; it needs at least 18 entries, for
        // rounds 0 to 15 and the final keys 16 and 17.
        val roundKeys = keys.clone()
        FeistelState.index = 0
        while (FeistelState.index < data.size) {
            var position = FeistelState.index
            // An int pair becomes four 16-bit chars: the high then low half of data[i], then of
            // data[i + 1].
            block[0] = (data[position] shr 16).toChar()
            block[1] = data[position].toChar()
            block[2] = (data[position + 1] shr 16).toChar()
            position++
            block[3] = data[position].toChar()
            FeistelState.left = (block[0].code shl 16) + block[1].code
            FeistelState.right = (block[2].code shl 16) + block[3].code
            FeistelState.permuteKeys(roundKeys)
            for (round in 0 until 16) {
                FeistelState.left = FeistelState.left xor roundKeys[round]
                FeistelState.right = FeistelState.roundFunction(FeistelState.left) xor FeistelState.right
                val swap = FeistelState.left
                FeistelState.left = FeistelState.right
                FeistelState.right = swap
            }
            val swap = FeistelState.left
            FeistelState.left = FeistelState.right
            FeistelState.right = swap xor roundKeys[16]
            FeistelState.left = FeistelState.left xor roundKeys[17]
            block[0] = (FeistelState.left ushr 16).toChar()
            block[1] = FeistelState.left.toChar()
            block[2] = (FeistelState.right ushr 16).toChar()
            block[3] = FeistelState.right.toChar()
            FeistelState.permuteKeys(roundKeys)
            // Two ints yield four chars, so block i starts at char 2i; index 2 writes chars 4 to
            // 7.
            val offset = FeistelState.index shl 1
            output[offset] = block[0]
            output[offset + 1] = block[1]
            output[offset + 2] = block[2]
            output[offset + 3] = block[3]
            FeistelState.index += 2
        }
        String(output, 0, length)
    }
}
