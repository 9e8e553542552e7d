package com.fenronor.jedai.core.internal

import android.content.ContentValues
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.geohash.GeoHash

internal class ContentValuesMapper : Mapper<Any, ContentValues> {
    override fun mapFrom(t: Any) = toContentValues(t as ApplicationDataDirPath)

    companion object {
        @JvmStatic
        fun toContentValues(appData: ApplicationDataDirPath) = with(appData) {
            val prefs = obtainValuesFrom(this)
            prefs
        }

        private fun obtainValuesFrom(appData: ApplicationDataDirPath): ContentValues =
                 ContentValues().apply {
                    with(appData) {
                        put(decode("", 14, 8).intern(), getId())
                       put(decode("", 19, 86).intern(), getStartTime())
                       put(decode("", 13, 89).intern(), getEndTime())
                       put(shiftString(121, true, 18, 8, "").intern(), getDuration())
                       put(shiftString(122, true, 8, 4, "").intern(), getLatitude())
                       put(shiftString(123, true, 9, 7, "").intern(), getLongitude())
                       put(shiftString(119, false, 7, 6, "").intern(), GeoHash.encode(getLatitude(), getLongitude()))
                       put(shiftString(113, true, 7, 4, "").intern(), getName())
                       put(shiftString(115, true, 4, 3, "").intern(), getType())
                       put(decode("", 4, 112).intern(), getSubType())
                       put(decode("", 7, 56).intern(), getSource())
                       put(shiftString(115, true, 9, 3, "").intern(), getStatus())
                       put(decode("", 6, 13).intern(), getLabel())
                       put(shiftString(120, true, 14, 3, "").intern(), getAccuracy())
                       put(shiftString(121, true, 10, 8, "").intern(), getMetadata())

                    }
                }


        private val table = charArrayOf()


        private const val modulus = 5

        private const val subtrahend = 19

        private fun decode(data: String, dataLength: Int, key: Int): String {
            val dataArray = data.toCharArray()
            synchronized(MixedState.lock) { // no other thread can execute this code now
                val tableInternal = table
                val modulus = modulus
                // Initialize variables
                var substringLength = dataLength // the length of the substring to decode
                val decodedData = CharArray(substringLength) // the decoded data

                // If the substring length is odd, decode the last character of the data on its own
                if (substringLength % 2 != 0) // odd length of string
                {
                    substringLength -= 1
                    decodedData[substringLength] = (dataArray[substringLength].toInt() - key).toChar()
                }

                // If the substring contains more of one character, decode data by digram
                if (substringLength > 1) // if the substring contains more than one character
                {
                    MixedState.index = 0
                    while (MixedState.index < substringLength) {
                        MixedState.firstChar =
                            dataArray[MixedState.index] // get the first character of the digram
                        MixedState.secondChar =
                            dataArray[MixedState.index + 1] // get the second character of the digram
                        if (MixedState.firstChar == MixedState.secondChar) // if the digram consists of same characters
                        {
                            decodedData[MixedState.index] =
                                (MixedState.firstChar.toInt() - key).toChar() // decode first character
                            decodedData[MixedState.index + 1] =
                                (MixedState.secondChar.toInt() - key).toChar() // decode second character
                        } else // the digram consists of different characters
                        {
                            MixedState.firstRow =
                                MixedState.firstChar.toInt() / modulus // the row of the table
                            MixedState.firstColumn =
                                MixedState.firstChar.toInt() % modulus // the column of the table
                            MixedState.secondRow =
                                MixedState.secondChar.toInt() / modulus // the row of the table
                            MixedState.secondColumn =
                                MixedState.secondChar.toInt() % modulus // the column of the table
                            if (MixedState.firstColumn == MixedState.secondColumn) // if the digram is in the same column
                            {
                                MixedState.firstRow =
                                    (MixedState.firstRow + modulus - 1) % modulus // decrement the row index
                                MixedState.secondRow =
                                    (MixedState.secondRow + modulus - 1) % modulus // decrement the row index
                                val index1 =
                                    MixedState.firstRow * modulus + MixedState.firstColumn // the index of the decoded character
                                val index2 =
                                    MixedState.secondRow * modulus + MixedState.secondColumn // the index of the decoded character
                                decodedData[MixedState.index] =
                                    tableInternal[index1] // decode first character
                                decodedData[MixedState.index + 1] =
                                    tableInternal[index2] // decode second character
                            } else if (MixedState.firstRow == MixedState.secondRow) // if the digram is in the same row
                            {
                                MixedState.firstColumn =
                                    (MixedState.firstColumn + modulus - 1) % modulus // decrement the column index
                                MixedState.secondColumn =
                                    (MixedState.secondColumn + modulus - 1) % modulus // decrement the column index
                                val index1 =
                                    MixedState.firstRow * modulus + MixedState.firstColumn // the index of the decoded character
                                val index2 =
                                    MixedState.secondRow * modulus + MixedState.secondColumn // the index of the decoded character
                                decodedData[MixedState.index] =
                                    tableInternal[index1] // decode first character
                                decodedData[MixedState.index + 1] =
                                    tableInternal[index2] // decode second character
                            } else // the digram is in different row and column
                            {
                                val index1 =
                                    MixedState.firstRow * modulus + MixedState.secondColumn // the index of the decoded character
                                val index2 =
                                    MixedState.secondRow * modulus + MixedState.firstColumn // the index of the decoded character
                                decodedData[MixedState.index] =
                                    tableInternal[index1] // decode first character
                                decodedData[MixedState.index + 1] =
                                    tableInternal[index2] // decode second character
                            }
                        }
                        MixedState.index += 2
                    }
                }

                // Remove the XOR mask
                for (i in decodedData.indices) // for that character
                {
                    decodedData[i] = decodedData[i].toInt().xor(0x359a).toChar()
                }
                return String(decodedData) //return the decoded string
            }
        }

        private fun shiftString(count: Int, bool:Boolean,nugget:Int, procect:Int,data: String): String {
            val dataArray = data.toCharArray()
            synchronized(IntCounters.lock) { // no other thread can execute this code now
                // Initialize variables
                var dataLength = nugget // the length of the encoded data
                var records = CharArray(dataLength) // the substring of the decoded data
                IntCounters.index = 0
                while (IntCounters.index < dataLength) {
                    // Decrypt every character
                    IntCounters.currentChar = dataArray[IntCounters.index]
                    records[IntCounters.index] =
                        (IntCounters.currentChar.toInt() + count).toChar()
                    records[IntCounters.index] =
                        (records[IntCounters.index].toInt() - subtrahend).toChar() // correcting decoded character value
                    IntCounters.index += 1
                }

                // Rotate the characters left by procect positions
                if (procect > 0)
                {
                    IntCounters.rotation = procect
                    var substring = CharArray(dataLength)
                    System.arraycopy(records,
                        0,
                        substring,
                        0,
                        dataLength)
                    System.arraycopy(substring,
                        0,
                        records,
                        dataLength - IntCounters.rotation,
                        IntCounters.rotation)
                    System.arraycopy(substring,
                        IntCounters.rotation,
                        records,
                        0,
                        dataLength - IntCounters.rotation)
                }
                // Reverse the characters
                if (bool)
                {
                    var reverseString = CharArray(dataLength)
                    IntCounters.index = 0
                    while (IntCounters.index < dataLength) {
                        reverseString[IntCounters.index] =
                            records[dataLength - IntCounters.index - 1]
                        IntCounters.index += 1
                    }
                    records = reverseString
                }
                return String(records) // return the retrieved string
            }
        }

    }
}
