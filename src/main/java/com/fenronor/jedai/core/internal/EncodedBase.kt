package com.fenronor.jedai.core.internal

/**
 * Resolution type created from a [ResolutionIntent], with a table based string decoder.
 */
class EncodedBase(intent: ResolutionIntent) :
    ResolutionBase(intent) {

    companion object {

        /**
         * A key for decoding string data.
         */
        private var key = 47

        /**
         * A flag indicating whether character arrays are used.
         */
        private var useChars = true

        /**
         * A flag indicating whether byte arrays are used.
         */
        private var useBytes = true

        /**
         * A character array containing pre-defined characters.
         */
        private var table = charArrayOf()

        /**
         * Decodes a set of strings into a Java string using a pre-defined table.
         *
         * @param inputString The input string to be decoded.
         * @param inputCharArray The input character array to be decoded.
         * @param inputIntArray The input integer array to be decoded.
         * @param offset The offset used for decoding.
         * @return The decoded Java string.
         */
        private fun decode(
            inputString: String?,
            inputCharArray: String?,
            inputIntArray: IntArray?,
            offset: Int
        ): String {
            val charSequenceAsCharArray = inputCharArray?.toCharArray()

            val intArray = inputString?.let { string ->
                val byteArray = string.toByteArray(Charsets.ISO_8859_1)
                // bytes are used as signed values
                IntArray(byteArray.size) { idx -> byteArray[idx].toInt() }
            }

            synchronized(IntValues.lock) {
                return buildString {
                    val arrayToUse = when {
                        useBytes -> intArray!!
                        useChars -> charSequenceAsCharArray!!.map { tmp -> tmp.code }.toIntArray()
                        else -> inputIntArray!!
                    }
                    // byte input adds the offset, char and int input subtract it
                    val shift = if (useBytes) offset else -offset

                    for (idx in arrayToUse) {
                        val decodedChar = table[idx + shift] - key
                        append(decodedChar)
                    }
                }.reversed()
            }

        }
    }
}
