/*
 * Supplies a log message as a zero-argument function. invoke calls message, which runs decode on
 * an empty input with key and interns the result. Two counters are stepped modulo 128 around each
 * call, and their parity is checked before each method returns.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

// Supplies the decoded message logged when no location client is available.
internal object FusedLocationStrings : () -> String {
    private var opaqueState = 0
    private var key = 0L
    private var opaqueCounter = 1

    /**
     * resetKey must run before any decode, because decode mixes key into every character it
     * produces.
     */
    init {
        resetKey()
        opaqueCounter = (opaqueState + 77) % 128
    }

    fun resetKey() {
        key = 6992054399238469708L
    }

    private fun message(): String {
        opaqueCounter = (opaqueState + 3) % 128
        val text = decode("", TextUtils.indexOf("", "", 0)).intern()
        val next = opaqueCounter + 75
        opaqueState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    override fun invoke(): String {
        opaqueState = (opaqueCounter + 53) % 128
        val text = message()
        val next = opaqueCounter + 123
        opaqueState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    private fun decode(text: String?, offset: Int): String {
        val chars = text?.toCharArray()
        // The lock guards KeyedDecodeState.index and block, which every caller shares. Entries 0
        // to 3 of the expanded array act as a seed. Each later entry i is XORed with entry i mod 4
        // and with (i - 4) times key; for example, entry 5 takes entry 1 and 1 × key. The seed is
        // then dropped from the returned string.
        return synchronized(KeyedDecodeState.lock) {
            val decoded = KeyedDecodeState.expand(key, chars, offset)
            KeyedDecodeState.index = 4
            while (KeyedDecodeState.index < decoded.size) {
                KeyedDecodeState.block = KeyedDecodeState.index - 4
                val current = KeyedDecodeState.index
                decoded[current] = (decoded[current].code.toLong() xor decoded[current % 4].code.toLong()
                        xor KeyedDecodeState.block * key).toInt().toChar()
                KeyedDecodeState.index++
            }
            String(decoded, 4, decoded.size - 4)
        }
    }
}
