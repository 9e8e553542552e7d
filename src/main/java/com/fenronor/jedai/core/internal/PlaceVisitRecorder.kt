/*
 * Inserts place visits through DatabaseApi in one transaction, mapping each visit with
 * PlaceVisitMapper into a table named by decodeInts, and logs an error built by decodeString when
 * any insert returns -1. The companion's decoders keep their loop counters in the shared IntValues
 * and IntTables objects, so each holds that object's lock for its whole run.
 */
package com.fenronor.jedai.core.internal

import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.logger.JedAILogger

internal class PlaceVisitRecorder(
    private val database: DatabaseApi,
    private val pathWriter: PlaceVisitMapper
) : PlaceVisitStore {
    private val logger = JedAILogger.getLogger(PlaceVisitRecorder::class.java)

    /**
     * An empty list inserts nothing, so the transaction result stays true and no error is logged.
     */
    override fun insertVisits(visits: List<PlaceVisit>) {
        val success = database.transaction {
            var isNewBrandVisits = true

            visits.forEach { pathSecond ->

                val rowId =
                    database.insert(
                        decodeInts(intArrayOf(), 10 - View.MeasureSpec.getSize(0)).intern(),
                        pathWriter.toRecord(pathSecond)
                    )

                logger.info("insert new PlaceVisit: [$pathSecond" + "" + rowId + "]")
                // Once any insert yields -1 the flag stays false, yet the remaining visits are
                // still inserted in the same transaction.
                isNewBrandVisits = isNewBrandVisits && rowId != -1L
            }

            return@transaction isNewBrandVisits
        }
        if (!success) {
            logger.error(decodeString("", null, null, (ViewConfiguration.getTouchSlop() shr 8) + 127).intern())
        }

    }

    companion object {
        private var keyLength = 197
        private var flagA = true
        private var flagB = true
        private var encodedTable: CharArray = CharArray(0)
        private var lambdaTable: IntArray = IntArray(0)

        // Looks up each entry (read back to front) in the char table and shifts it by keyLength.
        private fun decodeString(encryptedString: String?, indices: String?, indicesInt: IntArray?, key: Int): String {
            val indicesStringCharArray = indices?.toCharArray()
            val encryptedBytes = encryptedString?.toByteArray(charset(""))
            // IntValues.length and IntValues.index are shared fields, so the lock stops two
            // callers from interleaving their loops.
            synchronized(IntValues.lock) {
                val table = encodedTable
                val shift = keyLength
                // flagB is checked before flagA, so while both keep their initial true values only
                // this byte branch runs.
                if (flagB) {
                    IntValues.length = encryptedBytes!!.size
                    val encodedChars = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        // Output position i reads input position length-1-i; with length 3, i=0
                        // reads index 2 and i=2 reads index 0.
                        val index = IntValues.length - 1 - IntValues.index
                        // Each byte plus key picks a table slot, which is in range only if that
                        // sum lies between 0 and table.size-1.
                        encodedChars[IntValues.index] = (table[encryptedBytes[index] + key].code - shift).toChar()
                        IntValues.index++
                    }
                    return String(encodedChars)
                }
                if (flagA) {
                    IntValues.length = indicesStringCharArray!!.size
                    val decoded = CharArray(IntValues.length)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.length) {
                        val index = IntValues.length - 1 - IntValues.index
                        decoded[IntValues.index] = (table[indicesStringCharArray[index].code - key].code - shift).toChar()
                        IntValues.index++
                    }
                    return String(decoded)
                }
                IntValues.length = indicesInt!!.size
                val decoded = CharArray(IntValues.length)
                IntValues.index = 0
                while (IntValues.index < IntValues.length) {
                    val index = IntValues.length - 1 - IntValues.index
                    decoded[IntValues.index] = (table[indicesInt[index] - key].code - shift).toChar()
                    IntValues.index++
                }
                return String(decoded)
            }
        }

        // Decodes pairs of ints with a 16-round Feistel network keyed by lambdaTable.
        private fun decodeInts(indices: IntArray, key: Int): String {
            synchronized(IntTables.lock) {
                val chars = CharArray(4)
                val result = CharArray(indices.size shl 1)
                // Working on a copy keeps any change reorderKeys makes to the keys out of
                // lambdaTable.
                val lut = lambdaTable.copyOf()
                IntTables.position = 0
                // Ints are read in pairs, so indices needs an even size; an odd size makes
                // position + 1 run past the end.
                while (IntTables.position < indices.size) {
                    chars[0] = (indices[IntTables.position] shr 16).toChar()
                    chars[1] = indices[IntTables.position].toChar()
                    chars[2] = (indices[IntTables.position + 1] shr 16).toChar()
                    chars[3] = indices[IntTables.position + 1].toChar()
                    // Splitting each int into 16-bit chars and rejoining restores it: 0x00010002
                    // gives chars 0x0001 and 0x0002, and (1 shl 16) + 2 is 0x00010002 again.
                    IntTables.left = (chars[0].code shl 16) + chars[1].code
                    IntTables.right = (chars[2].code shl 16) + chars[3].code
                    IntTables.reorderKeys(lut)
                    for (i in 0 until 16) {
                        IntTables.left = IntTables.left.xor(lut[i])
                        IntTables.right = IntTables.right.xor(IntTables.roundFunction(IntTables.left))
                        // These three xors swap left and right: with 5 and 3, left becomes 6,
                        // right 6 xor 3 = 5, then left 6 xor 5 = 3.
                        IntTables.left = IntTables.left xor IntTables.right
                        IntTables.right = IntTables.left xor IntTables.right
                        IntTables.left = IntTables.left xor IntTables.right
                    }
                    val lastLeft = IntTables.left
                    IntTables.left = IntTables.right
                    IntTables.right = lastLeft xor lut[16]
                    IntTables.left = IntTables.left xor lut[17]
                    // ushr keeps the high 16 bits unsigned and toChar keeps the low 16, so each
                    // int yields two chars.
                    chars[0] = (IntTables.left ushr 16).toChar()
                    chars[1] = IntTables.left.toChar()
                    chars[2] = (IntTables.right ushr 16).toChar()
                    chars[3] = IntTables.right.toChar()
                    IntTables.reorderKeys(lut)
                    result[IntTables.position shl 1] = chars[0]
                    result[(IntTables.position shl 1) + 1] = chars[1]
                    result[(IntTables.position shl 1) + 2] = chars[2]
                    result[(IntTables.position shl 1) + 3] = chars[3]
                    IntTables.position += 2
                }
                // Only the first key chars are returned, so key must not exceed twice
                // indices.size.
                return String(result, 0, key)
            }
        }
    }
}
