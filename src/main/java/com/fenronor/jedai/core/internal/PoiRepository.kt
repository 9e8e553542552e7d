/*
 * Reads and writes Poi rows through DatabaseApi: lookup by id, a bounding-box "nearby" query
 * filtered by type, lookup by key, insert, and update and delete that pass an id plus a version.
 * Table names, selection clauses and log messages are built at runtime by two decoding helpers in
 * the companion object. Each helper runs under its own lock because its loop counters live in
 * static fields of CharPermutation or ShiftCipherState. Query results go through a Mapper that
 * wraps either cursorToPoi for every row or poiMapper for the first row only.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.location.Location
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.contracts.PoiContract
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.takeFirst
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * CRUD operations for Poi
 */

class PoiRepository(private val database: DatabaseApi) : PoiStore {

        companion object {

            /**
             * Character source for decodeName; each call copies spec[1] characters starting at
             * spec[0], so that range must lie inside this array.
             */
            private var table = charArrayOf()
            /**
             * Seed passed to CharPermutation.transform and also the multiplier in decodeString's
             * XOR stage.
             */
            private var key: Long = -6647518292338317364L

            // Decodes an encoded string constant: XOR stage over the permuted characters
            private fun decodeString(str: String?, f: Int): String {
                // A null str passes null straight on to CharPermutation.transform.
                val chars = str?.toCharArray()
                // The lock is needed because index and offset are static fields shared by every
                // call; two concurrent decodes would otherwise advance each other's loop counter.
                return synchronized(CharPermutation.lock) {
                    val decrypted = CharPermutation.transform(key, chars, f)
                    // The first four characters act as a repeating mask and are dropped from the
                    // result. For example, position 6 uses offset 2 and is XORed with decrypted[2]
                    // and with 2*key, and only the low 16 bits survive the toChar conversion.
                    CharPermutation.index = 4
                    while (CharPermutation.index < decrypted.size) {
                        CharPermutation.offset = CharPermutation.index - 4
                        val position = CharPermutation.index
                        decrypted[position] = (decrypted[position].code.toLong() xor
                                decrypted[position % 4].code.toLong() xor
                                (CharPermutation.offset * key)).toInt().toChar()
                        CharPermutation.index++
                    }
                    // The transformed array must hold at least four characters, or the length
                    // passed here is negative and the String constructor throws.
                    String(decrypted, 4, decrypted.size - 4)
                }
            }

            // Decodes an encoded string constant from the character table.
            // spec holds start, length, subtracted value and rotation.
            private fun decodeName(spec: IntArray, mask: String?, reverse: Boolean): String {
                val bytes = mask?.toByteArray(charset(""))
                // This lock guards ShiftCipherState.index, which every decodeName call reuses as
                // its loop counter.
                return synchronized(ShiftCipherState.lock) {
                    val start = spec[0]
                    val length = spec[1]
                    val subtract = spec[2]
                    val rotation = spec[3]
                    var chars = CharArray(length)
                    System.arraycopy(table, start, chars, 0, length)
                    // Each mixed character is twice the source character, plus 1 where the mask
                    // byte is 1, minus the previous mixed character. For example, 'a' (97) with
                    // mask 1 and previous 0 gives 195, and then 'b' (98) with mask 0 gives
                    // 196-195=1. The mask must have at least length bytes.
                    if (bytes != null) {
                        val mixed = CharArray(length)
                        ShiftCipherState.index = 0
                        var previous = '\u0000'
                        while (ShiftCipherState.index < length) {
                            val position = ShiftCipherState.index
                            if (bytes[position].toInt() == 1) {
                                mixed[position] = ((chars[position].code shl 1) + 1 - previous.code).toChar()
                            } else {
                                mixed[position] = ((chars[position].code shl 1) - previous.code).toChar()
                            }
                            previous = mixed[position]
                            ShiftCipherState.index = position + 1
                        }
                        chars = mixed
                    }
                    // This step rotates left by rotation places. With length 5 and rotation 2,
                    // "abcde" becomes "cdeab", because split is 3 and "ab" lands at positions 3
                    // and 4. rotation must not exceed length.
                    if (rotation > 0) {
                        val copy = CharArray(length)
                        System.arraycopy(chars, 0, copy, 0, length)
                        val split = length - rotation
                        System.arraycopy(copy, 0, chars, split, rotation)
                        System.arraycopy(copy, rotation, chars, 0, split)
                    }
                    // Reversal runs after rotation, so swapping these two stages changes the
                    // output.
                    if (reverse) {
                        val reversed = CharArray(length)
                        ShiftCipherState.index = 0
                        while (ShiftCipherState.index < length) {
                            val position = ShiftCipherState.index
                            reversed[position] = chars[length - position - 1]
                            ShiftCipherState.index = position + 1
                        }
                        chars = reversed
                    }
                    // The shift is undone last, after mixing, rotation and reversal have settled
                    // the character order.
                    if (subtract > 0) {
                        ShiftCipherState.index = 0
                        while (ShiftCipherState.index < length) {
                            val position = ShiftCipherState.index
                            chars[position] = (chars[position].code - spec[2]).toChar()
                            ShiftCipherState.index = position + 1
                        }
                    }
                    String(chars)
                }
            }
        }

        /**
         * The logger name is decoded during construction, so a decoding failure surfaces as soon
         * as a PoiRepository is created.
         */
        private val logger: JedAILogger = JedAILogger.getLogger(
            decodeString("", ViewConfiguration.getLongPressTimeout() shr 16).intern()
        )
        /**
         * This maps the cursor's current row; list queries apply it to each row they return.
         */
        private val cursorToPoi = { cursor: Cursor -> Poi(cursor) }

        // Maps only the first row of the cursor
        private val poiMapper = { cursor: Cursor ->
            cursor.takeFirst { cursorToPoi(it) }
        }

        /**
         * The nullable result is whatever queryItem returns after poiMapper maps the first
         * matching row.
         */
        override fun getPoi(id: String): Poi? {
            val selection = decodeString("", Gravity.getAbsoluteGravity(0, 0)).intern()
            val selectionArgs = arrayOf(id, "")
            val tableName = decodeString("", Gravity.getAbsoluteGravity(0, 0)).intern()
            val item = database.queryItem(
                tableName,
                PoiContract.PROJECTION_ALL,
                selection,
                selectionArgs,
                mapper = Mapper(poiMapper)
            )
            return item
        }

        /**
         * The arguments form a square around the location, in the same units as the coordinates.
         * For example, latitude 10.0 with distance 0.5 gives "9.5" and "10.5" as the latitude
         * bounds, followed by the longitude bounds and then type.
         */
        override fun getNearby(location: Location, distance: Double, type: String): List<Poi> {
            val selectionArgs = arrayOf(
                (location.latitude - distance).toString(),
                (location.latitude + distance).toString(),
                (location.longitude - distance).toString(),
                (location.longitude + distance).toString(),
                type
            )
            val selection = decodeName(intArrayOf(), "", true).intern()
            val tableName = decodeString("", MotionEvent.axisFromString("") + 1).intern()
            val iton = database.queryItems(
                tableName,
                PoiContract.PROJECTION_ALL,
                selection,
                selectionArgs,
                mapper = Mapper(cursorToPoi)
            )
            return iton
        }

        /**
         * The row count from database.update is returned unchanged. A count of 0 is logged as an
         * error with the id and version; any other count is logged as info with the id and the
         * updated Poi.
         */
        override fun updatePoi(id: String, version: Int, updated: Poi): Int {
            val tableName = decodeString(
                "",
                1 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
            ).intern()
            val selection = decodeName(intArrayOf(), "", false).intern()
            val selectionArgs = arrayOf(id, version.toString())
            // The target row is chosen by the id and version arguments, not by any id stored
            // inside updated.
            val values = updated.toContentValues()

            val updatedRows = database.update(tableName, selection, selectionArgs, values)
            if (updatedRows == 0) {
                logger.error(decodeName(intArrayOf(), null, true).intern(), id, version)
            } else {
                logger.info(
                    decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                    id,
                    updated
                )
            }
            return updatedRows
        }

        /**
         * The key is the only selection argument, and every matching row is mapped through
         * cursorToPoi.
         */
        override fun getByKey(key: String): List<Poi> {
            val selection = decodeString("", MotionEvent.axisFromString("") + 1).intern()
            val selectionArgs = arrayOf(key)
            val tableName = decodeString("", TextUtils.getCapsMode("", 0, 0)).intern()
            val cols = PoiContract.PROJECTION_ALL
            val items = database.queryItems(
                tableName,
                cols,
                selection,
                selectionArgs,
                mapper = Mapper(cursorToPoi)
            )
            return items
        }

        /**
         * An insert id below 1 is treated as failure and returned as-is, leaving poi untouched.
         * For example, -1 is returned directly, while 42 is first written into poi.id, which
         * mutates the caller's object.
         */
        override fun insertPoi(poi: Poi): Long {
            val tableName = decodeString("", KeyEvent.getDeadChar(0, 0)).intern()
            val contentValues = poi.toContentValues()
            val insertedId = database.insert(tableName, contentValues)
            if (insertedId < 1L) {
                logger.warning("" + poi.poiId)
                return insertedId
            }
            poi.id = insertedId
            logger.fine("" + poi + "" + insertedId)
            return insertedId
        }

        /**
         * The method returns true when at least one row was deleted.
         */
        override fun deletePoi(id: String, version: Int): Boolean {
            val deletedRows = database.delete(
                decodeString("", ExpandableListView.getPackedPositionGroup(0L)).intern(),
                decodeName(intArrayOf(), "", false).intern(),
                arrayOf(id, version.toString())
            )
            if (deletedRows == 0) {
                logger.warning("" + id + "" + version)
            }
            // This fine log runs on both paths, including after the zero-row warning.
            logger.fine("" + id)
            return deletedRows != 0
        }
    }
