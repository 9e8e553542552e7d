/*
 * Defines an exception whose details text is produced by decodeText when the public no-argument
 * constructor runs, and toString reports that text after a fixed prefix. decodeText first reverses
 * a pairwise substitution on a grid of modulus columns read from pairTable, then XORs every char
 * with a constant. All of its working variables are companion fields shared by every call and
 * guarded by one lock.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.view.ViewConfiguration

/**
 * As a data class, equality and hashCode depend only on details; the constructor is private, so
 * instances come only through the no-argument constructor.
 */
data class DatabaseVersionException private constructor(private val details: String) : Exception() {
    constructor() : this(decodeText("", (ViewConfiguration.getFadingEdgeLength() shr 16) + 27, (Color.red(0) + 8).toByte()).intern())

    /**
     * The no-argument Exception() superclass constructor gets no message, so message stays null
     * and details appears only here.
     */
    override fun toString(): String = "JedAIDatabaseVersion47Exception(msg=$details)"

    companion object {
        private val lock: Object = Object()
        private val modulus: Int = 4
        private var index: Int = 0
        private var row1: Int = 0
        private var row2: Int = 0
        private var col1: Int = 0
        private var col2: Int = 0
        private var char1: Char = ' '
        private var char2: Char = ' '
        private val pairTable: CharArray = CharArray(0)

        // Decodes an obfuscated string constant: pairwise table substitution, then a fixed XOR.
        private fun decodeText(input: String, length: Int, amount: Byte): String {
            val inputChars: CharArray = input.toCharArray()
            // The index, row, col and char fields are static state, so the whole decode must hold
            // the lock.
            synchronized(lock) {
                var len: Int = length

                val result: CharArray = CharArray(len)

                // For an odd length, the last char is decoded alone by subtracting amount, and len
                // shrinks so the pair loop sees an even count; for example, with length 5,
                // result[4] is set here and the loop covers indices 0 to 3.
                if (len % 2 != 0) {
                    result[--len] = (inputChars[len].code - amount).toChar()
                }

                if (len > 1) {

                    index = 0

                    while (index < len) {
                        char1 = inputChars[index]
                        char2 = inputChars[index + 1]

                        // Identical pairs skip the grid and are only shifted down by amount.
                        if (char1 == char2) {
                            result[index] = (char1.code - amount).toChar()
                            result[index + 1] = (char2.code - amount).toChar()
                        } else {
                            // A code splits into a row (code / modulus) and a column (code %
                            // modulus); for example, code 13 gives row 3, column 1.
                            row1 = char1.code / modulus
                            col1 = char1.code % modulus
                            row2 = char2.code / modulus
                            col2 = char2.code % modulus

                            if (col1 == col2) {
                                // When both chars share a column, each row steps back one and
                                // wraps into 0..modulus-1, so row 0 becomes 3.
                                row1 = (row1 + modulus - 1) % modulus
                                row2 = (row2 + modulus - 1) % modulus

                                val decoded1: Char = pairTable[row1 * modulus + col1]
                                val decoded2: Char = pairTable[row2 * modulus + col2]

                                result[index] = decoded1
                                result[index + 1] = decoded2
                            } else if (row1 == row2) {
                                // When both chars share a row, each column steps back one with the
                                // same wrap.
                                col1 = (col1 + modulus - 1) % modulus
                                col2 = (col2 + modulus - 1) % modulus

                                val decoded1: Char = pairTable[row1 * modulus + col1]
                                val decoded2: Char = pairTable[row2 * modulus + col2]

                                result[index] = decoded1
                                result[index + 1] = decoded2
                            } else {
                                // Otherwise the two chars swap columns and keep their rows.
                                val decoded1: Char = pairTable[row1 * modulus + col2]
                                val decoded2: Char = pairTable[row2 * modulus + col1]

                                result[index] = decoded1
                                result[index + 1] = decoded2
                            }
                        }
                        index += 2
                    }
                }

                // This pass runs over the full length, so it also covers the trailing odd char and
                // the identical pairs.
                var blockIdx: Int = 0
                while (blockIdx < length) {
                    result[blockIdx] = (result[blockIdx].code xor 0x359a).toChar()
                    blockIdx++
                }

                return String(result)
            }
        }
    }
}
