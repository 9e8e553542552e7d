/*
 * Renders an Entry as text. When missing is zero or more, the text is its fvalue; when missing is
 * negative, it is a string built by the pairwise char decoder below. The decoder runs under
 * IntFlags.lock because its loop counter is the shared IntFlags.index.
 */
package com.fenronor.jedai.core.internal

import android.view.View
import com.fenronor.jedai.core.activity.driving.transportation.model.Entry

internal object EntryStringMapper : (Entry) -> CharSequence {
    override fun invoke(p1: Entry): CharSequence {
        return p1.let { it ->
            if (it.missing < 0)
                // intern() returns the pooled instance, so every negative-missing entry yields the
                // same String object.
                mix1("", 1 - View.MeasureSpec.getSize(0)).intern()
            else it.fvalue.toString()
        }
    }

    private val canc_c11 = '\u3a96'
    private val canc_c12 = '\ube38'
    private val canc_c13 = '\u1d68'
    private val canc_c14 = '\uaec0'

    // Decodes a string stored as pairs of chars, 16 rounds per pair.
    private fun mix1(input: String, outSize: Int): String {


        val chars = input.toCharArray()

        // The lock guards IntFlags.index, which other decoders also move.
        synchronized(IntFlags.lock) {
            val ciphertext = CharArray(chars.size)
            IntFlags.index = 0
            val plaintext = CharArray(2)

            while (IntFlags.index < chars.size) {
                plaintext[0] = chars[IntFlags.index]
                // Each step reads index + 1, so an odd-length input would throw
                // ArrayIndexOutOfBoundsException.
                plaintext[1] = chars[IntFlags.index + 1]
                var l = 58224
                for (i in 0..15) {
                    // Char subtraction wraps modulo 65536, so each round stays within the 16-bit
                    // range.
                    plaintext[1] -= (plaintext[0].code + l) xor ((plaintext[0].code shl 4) + canc_c14.code) xor ((plaintext[0].code ushr 5) + canc_c13.code)
                    plaintext[0] -= (plaintext[1].code + l) xor ((plaintext[1].code shl 4) + canc_c12.code) xor ((plaintext[1].code ushr 5) + canc_c11.code)
                    // The round constant l starts at 58224 and drops by 40503 after each of the 16
                    // rounds.
                    l -= 40503
                }


                ciphertext[IntFlags.index] = plaintext[0]
                ciphertext[IntFlags.index + 1] = plaintext[1]
                IntFlags.index = IntFlags.index + 2


            }

            // outSize trims the result and must not exceed the input length.
            return String(ciphertext, 0, outSize)
        }

    }
}
