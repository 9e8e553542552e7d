/*
 * Produces a string by XORing each character of a fixed input with its position times a shift and
 * with a 64-bit key, then interning it. invoke calls decodeMessage, which calls decodeChars under
 * KeyedDecodeState's lock because that object holds the shift and loop position.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color

internal object DecodedMessageThree : () -> Any? {
    private var primaryCounter: Int = 1
    private var key: Long = 0
    private var secondaryCounter: Int = 0

    init {
        initKey()
        // primaryCounter starts at 1, so i is 18 and no exception is thrown. Afterwards
        // secondaryCounter stays even, so invoke takes the second branch and decodeMessage's check
        // does not throw.
        val i = primaryCounter + 17
        secondaryCounter = i % 128
        if ((i % 2) != 0) {
            throw NullPointerException()
        }
    }

    private fun initKey() {
        key = 1334121996501440161L
    }

    override fun invoke(): Any? {
        val i = secondaryCounter + 13
        primaryCounter = i % 128
        var temp: String
        if ((i % 2) == 0) {
            temp = decodeMessage()
            throw ArithmeticException("/ by zero")
        } else {
            temp = decodeMessage()
        }
        return temp
    }


    private fun decodeMessage(): String {
        primaryCounter = ((secondaryCounter + 63)) % 128
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the shift passed is
        // 56963.
        var text = decodeChars("", Color.rgb(0, 0, 0) + 16834179).intern()
        val i = primaryCounter + 13
        secondaryCounter = i % 128
        if ( i % 2 != 0 ) {
            throw NullPointerException()
        }
        return text
    }

    // XORs each character with a position-dependent value and the key
    private fun decodeChars(s: String, i: Int): String {
        val charArray = s.toCharArray()
        synchronized(KeyedDecodeState.lock) {
            KeyedDecodeState.shift = i
            val out = CharArray(charArray.size)
            KeyedDecodeState.position = 0
            while (KeyedDecodeState.position < charArray.size) {
                // Only the low 16 bits survive toInt().toChar(); e.g. position 2 XORs the
                // character with 113926 and the key.
                out[KeyedDecodeState.position] =
                    (charArray[KeyedDecodeState.position].code.toLong() xor
                            ((KeyedDecodeState.shift * KeyedDecodeState.position).toLong()) xor key)
                        .toInt().toChar()
                KeyedDecodeState.position += 1
            }
            return out.concatToString()
        }
    }
}
