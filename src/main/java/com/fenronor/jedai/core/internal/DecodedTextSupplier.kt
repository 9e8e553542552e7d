/*
 * Supplies a log message as a zero-argument function, decoding the text again on every invoke.
 * decryptText feeds fixed inputs into decodeText. decodeText runs a keystream generator seeded
 * from key and offset chars and XORs each generated char with the encoded char, then with mask,
 * pad and phase. The loop index and current char live in the shared TextDecoderState, so decoding
 * runs under its lock.
 */
package com.fenronor.jedai.core.internal

import android.view.KeyEvent
import android.view.ViewConfiguration

/** Supplies the message logged when no clusters could be loaded. */
internal object DecodedTextSupplier : () -> String {
    private val phase: Int = 0

    private val mask: Char = '\u782d'

    private val pad: Long = 0L

    private fun decryptText(): String {
        return decodeText("",
                    "",
                    KeyEvent.getDeadChar(0, 0).toChar(),
                    ViewConfiguration.getScrollDefaultDelay() shr 16,
                    "").intern()
    }

    private fun decodeText(
        encodedKeys: String,
        encodedOffsets: String,
        salt: Char,
        shiftOffset: Int,
        encodedText: String
    ): String {

        val text = encodedText.toCharArray()
        val offsets = encodedOffsets.toCharArray()
        val keys = encodedKeys.toCharArray()

        synchronized(TextDecoderState.lock) {
            val keys = keys.clone()
            val offsets = offsets.clone()
            // The salt is folded into the first key char, and the shift into the third offset,
            // before generation starts.
            keys[0] = (keys[0].code xor salt.code).toChar()
            offsets[2] += shiftOffset shr 0
            val decoded = CharArray(text.size)
            TextDecoderState.index = 0
            while (TextDecoderState.index < text.size) {
                val position = TextDecoderState.index
                val rotHelper = (position + 2) % 4
                val shrHelper = (position + 3) % 4
                // The output is (keys[position % 4] * 32718 + offset) mod 65535, and the carry
                // saved into offsets is the quotient computed from keys[shrHelper]. For example,
                // key 2 with offset 5 gives 65436 + 5 = 65441, which stays 65441 after the mod.
                val current = ((keys[position % 4].code * 32718 + offsets[rotHelper].code) % 65535).toChar()
                TextDecoderState.current = current
                offsets[shrHelper] = ((keys[shrHelper].code * 32718 + offsets[rotHelper].code) / 65535).toChar()
                keys[shrHelper] = current
                // The values are combined as Longs and then narrowed back to a char, keeping only
                // the low 16 bits.
                decoded[position] = (current.code.toLong() xor text[position].code.toLong() xor pad xor
                        phase.toLong() xor mask.code.toLong()).toInt().toChar()
                TextDecoderState.index = position + 1
            }
            return String(decoded)
        }
    }

    override fun invoke(): String = decryptText()
}
