/*
 * Produces a string by decrypting a fixed int array in 64-bit blocks with an 18-entry round-key
 * array, then cutting it to a length derived from the process id and interning it. invoke calls
 * decodeMessage, which calls decodeInts under CipherState's lock because CipherState holds the
 * block halves and position. The keys are copied from keyTable on each call and passed to
 * CipherState.scheduleKeys before and after each block.
 */
package com.fenronor.jedai.core.internal

import android.os.Process

internal object DecodedMessageTwo : () -> Any? {
    private var secondaryCounter: Int = 0
    private var primaryCounter: Int = 1
    private var keyTable: IntArray = IntArray(0)

    init {
        this.initKeys()
        val i = secondaryCounter + 61
        primaryCounter = i % 128
        // secondaryCounter is 0, so i is 61 and no exception is thrown. Later updates to both
        // counters keep every check on its non-throwing side.
        if ((i % 2) == 0) {
            throw NullPointerException()
        }
    }

    private fun initKeys() {

        this.keyTable = IntArray(0)
    }

    private fun decodeMessage(): String {
        secondaryCounter = (primaryCounter + 75) % 128

        val encoded = intArrayOf()
        // Any pid below 4194304 shifts to 0, giving a length of 48.
        val pidShift = Process.myPid() shr 22
        var temp = decodeInts(encoded, pidShift + 48).intern()
        val i = primaryCounter + 71
        secondaryCounter = i % 128
        if ((i % 2) != 0) {
            throw NullPointerException()
        }
        return temp
    }

    // Feistel-style block decryption of the encoded ints, two at a time
    private fun decodeInts(intArray: IntArray, length: Int): String {

        synchronized(CipherState.lock) {

            val decrypt = CharArray(4)
            // Each pair of ints yields four characters, so the output holds twice as many
            // characters as there are ints.
            val out = CharArray(intArray.size shl 1)

            // Works on a copy, so whatever scheduleKeys does to the array stays off keyTable.
            val roundKeys = this.keyTable.clone()

            CipherState.position = 0

            // Reads ints in pairs, so the array length must be even.
            while ((CipherState.position < intArray.size)) {
                var cipherPair1 = intArray[CipherState.position]
                decrypt[0] = (cipherPair1 shr 16).toChar()
                decrypt[1] = (cipherPair1).toChar()
                var cipherPair2 = intArray[CipherState.position + 1]
                decrypt[2] = (cipherPair2 shr 16).toChar()
                decrypt[3] = cipherPair2.toChar()
                // Recombines the two 16-bit halves into the original 32-bit values for the left
                // and right halves.
                CipherState.left = (decrypt[0].code shl 16) + decrypt[1].code
                CipherState.right = (decrypt[2].code shl 16) + decrypt[3].code

                CipherState.scheduleKeys(roundKeys)

                // Each round uses key entries 0 to 15 in order. The array must have at least 18
                // entries, because the last two are used after the loop.
                for (round in 0..15) {
                    CipherState.left = CipherState.left xor roundKeys[round]
                    CipherState.right = CipherState.round(CipherState.left) xor CipherState.right
                    val tempLeft = CipherState.left
                    CipherState.left = CipherState.right
                    CipherState.right = tempLeft
                }

                // Undoes the final round's swap before the two closing key XORs.
                val tempLeft = CipherState.left
                CipherState.left = CipherState.right
                CipherState.right = tempLeft
                CipherState.right = CipherState.right xor roundKeys[16]
                CipherState.left = CipherState.left xor roundKeys[17]

                var temp1 = CipherState.position

                decrypt[0] = (CipherState.left ushr 16).toChar()
                decrypt[1] = (CipherState.left.toChar())
                decrypt[2] = (CipherState.right ushr 16).toChar()
                decrypt[3] = (CipherState.right.toChar())

                CipherState.scheduleKeys(roundKeys)

                temp1 = CipherState.position
                // The block at int index p fills characters 2p to 2p+3.
                out[temp1 shl 1] = decrypt[0]
                out[(temp1 shl 1) + 1] = decrypt[1]
                out[(temp1 shl 1) + 2] = decrypt[2]
                out[(temp1 shl 1) + 3] = decrypt[3]
                CipherState.position = temp1 + 2
            }
            // length must not exceed twice the int count.
            return String(out,0, length)
        }
    }

    override fun invoke(): Any? {
        val i = secondaryCounter + 53
        primaryCounter = i % 128
        var message: String
        if ((i % 2) == 0) {
            message = decodeMessage()
            throw ArithmeticException("/ by zero")
        }
        else {
            message = decodeMessage()
        }
        val i1 = primaryCounter + 7
        secondaryCounter = i1 % 128
        if ((i1 % 2) != 0) {
            throw NullPointerException()
        }
        return message
    }
}
