/*
 * Produces a string by decrypting a fixed input in two-character blocks with four 16-bit keys,
 * then cutting it to a length taken from Gravity and interning it. initKeys must run first, which
 * init does. invoke calls decodeMessage, which calls decodeChars under CharCodec's lock because
 * CharCodec holds the loop position.
 */
package com.fenronor.jedai.core.internal

import android.view.Gravity

internal object DecodedMessageOne : () -> Any? {
    private var rightShiftKey1: Char = ' '
    private var rightShiftKey2: Char = ' '
    private var leftShiftKey1: Char = ' '
    private var leftShiftKey2: Char = ' '
    private var primaryCounter: Int = 1
    private var secondaryCounter: Int = 0
    init {
        this.initKeys()

        // primaryCounter starts at 1 and is never reassigned, so this i is 108, invoke's is 14 and
        // decodeMessage's is 6. All are even, so each check lands on its even side.
        val i: Int = primaryCounter + 107
        secondaryCounter = (i % 128)
        if ((i % 2) != 0 ) {
            throw NullPointerException()
        }
    }
    private fun initKeys() {
        this.rightShiftKey1='\u44ea'
        this.rightShiftKey2='\ufbe1'
        this.leftShiftKey1='\u1205'
        this.leftShiftKey2='\uc8ca'
    }

    private fun decodeMessage(): String {

        secondaryCounter=((primaryCounter + 95)) % 128

        var message = decodeChars("", (Gravity.getAbsoluteGravity(0, 0) + 28))
        val intern = message.intern()
        val i = primaryCounter + 5
        secondaryCounter = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return intern
    }

    // TEA-style decryption of the encoded characters, two at a time
    private fun decodeChars(s: String, i: Int): String {
        val charArray: CharArray = s.toCharArray()

        synchronized(CharCodec.lock) {
            val cArr: CharArray = CharArray(charArray.size)

            CharCodec.position = 0

            val cArr2: CharArray = CharArray(2)

            // Reads two characters per step, so the input length must be even and at least the
            // requested output length.
            while ((CharCodec.position < charArray.size)) {

                cArr2[0] = charArray[CharCodec.position]
                cArr2[1] = charArray[CharCodec.position + 1]

                // Each of the 16 rounds first rebuilds the second character from the first, then
                // the first from the new second, with tempCode dropping by a fixed step per round.
                // toChar keeps each result to 16 bits.
                var tempCode = 58224
                for (round in 0..15) {

                    val left = ((cArr2[1].code - (((cArr2[0].code shl 4) + (this.leftShiftKey1.code)) xor (cArr2[0].code + tempCode) xor ((cArr2[0].code ushr 5) + (this.rightShiftKey1.code)))).toChar())
                    cArr2[1] = left
                    cArr2[0] = ((cArr2[0].code - ((((cArr2[1].code ushr 5) + (rightShiftKey2.code)) xor (left.code + tempCode)) xor (leftShiftKey2.code + (cArr2[1].code shl 4)))).toChar())
                    tempCode -= 40503
                }

                cArr[CharCodec.position] = cArr2[0]
                cArr[CharCodec.position + 1] = cArr2[1]
                CharCodec.position += 2
            }

            // Output is truncated to i characters; i must not exceed the input length.
            return String(cArr, 0, i)
        }
    }

    override fun invoke(): Any? {
        val i = primaryCounter + 13
        secondaryCounter = i % 128
        if (i % 2 != 0) {
            decodeMessage()
            throw NullPointerException()
        }
        return decodeMessage()
    }

}
