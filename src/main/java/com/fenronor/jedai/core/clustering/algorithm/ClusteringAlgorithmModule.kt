/*
 * Builds a clustering-algorithm provider that returns the implementation it is given, after it
 * updates two private counters and runs a private string-decoding helper whose result it discards.
 * The helper locks `IntValues.LOCK` and uses the shared `IntValues.length` and `index` fields as
 * loop state, so each decode runs alone. It reads its input from last to first, looks each code up
 * in `decodeTable` and subtracts `baseSize`.
 */
package com.fenronor.jedai.core.clustering.algorithm

import android.os.Process
import com.fenronor.jedai.core.internal.IntValues

class ClusteringAlgorithmModule {
    fun provideClusteringAlgorithm(
        algorithmImpl: ClusteringAlgorithmImpl
    ) : ClusteringAlgorithm {
        // Nothing in this class assigns `flowCounter`, so this line stores (1 + 47) % 128 = 48.
        flowState = (flowCounter + 47) % 128
        decode("", null, null, 127 - (Process.myTid() shr 22)).intern()
        // With `flowCounter` fixed at 1, `next` is 2, which is even, so the throw below is
        // skipped.
        val next = flowCounter + 1
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return algorithmImpl
    }

    companion object{
        private var baseSize = 121
        private var flowCounter = 1
        private var flowState = 0
        /**
         * `decode` indexes this table with each shifted input code, so every code plus offset must
         * fall inside its bounds.
         */
        private var decodeTable = CharArray(0)
        /**
         * Both flags start true and nothing in this class changes them, so `decode` only reaches
         * its byte branch.
         */
        private var useBytes: Boolean = true
        private var useChars: Boolean = true

        // Reads the input backwards and maps each code through decodeTable, shifted by baseSize
        private fun decode(
            bytes: String?,
            chars: String?,
            codes: IntArray?,
            offset: Int
        ): String {
            val charCodes: CharArray? = chars?.toCharArray()
            // ISO-8859-1 gives one byte per char, but Kotlin bytes are signed, so a char above 127
            // becomes a negative code before the offset is added.
            val byteCodes: ByteArray? = bytes?.toByteArray(Charsets.ISO_8859_1)
            synchronized(IntValues.LOCK) {
                val gallery = decodeTable
                val min = baseSize
                if (useBytes) {
                    IntValues.length = byteCodes!!.size
                    val forKey = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        val position = IntValues.index
                        // Position 0 reads the last byte, so an input of length 3 is read at
                        // indexes 2, 1, 0.
                        forKey[position] = gallery[byteCodes[IntValues.length - 1 - position] + offset] - min
                        IntValues.index = position + 1
                    }
                    return String(forKey)
                }
                if (useChars) {
                    IntValues.length = charCodes!!.size
                    val forKey = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        val position = IntValues.index
                        // This branch subtracts the offset, while the byte branch adds it.
                        forKey[position] = gallery[charCodes[IntValues.length - 1 - position].code - offset] - min
                        IntValues.index = position + 1
                    }
                    return String(forKey)
                }
                IntValues.length = codes!!.size
                val forKey = CharArray(IntValues.length)
                IntValues.index = 0
                while (IntValues.index < IntValues.length) {
                    val position = IntValues.index
                    forKey[position] = gallery[codes[IntValues.length - 1 - position] - offset] - min
                    IntValues.index = position + 1
                }
                return String(forKey)
            }
        }
    }
}
