/*
 * Produces a string by XORing a prepared character array against its own four-character header and
 * a multiple of a 64-bit key, then interning it. init sets the key before any call. invoke calls
 * decodeMessage, which calls decodeChars under StringDecoder's lock because StringDecoder holds
 * the loop position and index.
 */
package com.fenronor.jedai.core.internal

import android.os.Process

internal object DecodedMessageSix : () -> Any? {

    private var key: Long = 0
    private var primaryCounter: Int = 0
    private var secondaryCounter: Int = 0

    init {

        primaryCounter =  1

        this.initKey()

        val i = secondaryCounter + 11
        primaryCounter = i % 128
        // secondaryCounter is 0, so i is 11 and no exception is thrown. Later updates to both
        // counters keep every check on its non-throwing side.
        if ((i % 2) == 0) {
            throw ArithmeticException("/ by zero")
        }

    }

    private fun initKey() {
        key= -4919468472103220037
    }


    // XORs each character after the four-character header with the header and a key stream
    private fun decodeChars(s: String, shift: Int): String {


        val charArray = s.toCharArray()

        synchronized(StringDecoder.lock) {

            var nextPosition = 0
            val keyNumLong: Long = key

            var temp = StringDecoder.prepare(keyNumLong,charArray,shift)

            StringDecoder.position = 4
            while (StringDecoder.position < temp.size ) {
                // index counts from 0 at the first character after the header; e.g. position 6
                // uses index 2 and header character 2, XORed with 2 * key, and only the low 16
                // bits are kept.
                StringDecoder.index =  StringDecoder.position - 4
                temp[ StringDecoder.position] =
                    ((temp[ StringDecoder.position].code.toLong()
                            xor temp[ StringDecoder.position % 4].code.toLong()
                            xor (StringDecoder.index.toLong()*(keyNumLong))).toInt()).toChar()
                nextPosition =  StringDecoder.position + 1
                StringDecoder.position = nextPosition
            }

            // The four header characters are dropped from the result.
            return String(temp, 4, temp.size - 4)
        }
    }


    private fun decodeMessage(): String {

        primaryCounter = (secondaryCounter + 9) % 128

        var str2 = ""
        val threadPrio = Process.getThreadPriority(0)
        // Any priority below 44 gives 0 after the shift by 6, so the shift argument passed is 1.
        val prio =  (threadPrio+ 20).shr(6)

        var text =  decodeChars(str2, prio + 1 )

        val intern = text.intern()

        val i = primaryCounter + 115
        secondaryCounter = i % 128
        if ((i % 2) != 0) {
            throw NullPointerException()
        }

        return intern
    }

    override fun invoke(): Any? {
        secondaryCounter = (primaryCounter  + 119) % 128
        var text = decodeMessage()


        val i = secondaryCounter + 9
        primaryCounter = i % 128
        if ((i % 2) == 0) {
            throw NullPointerException()
        }


        return text
    }
}
