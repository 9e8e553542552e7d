/*
 * Stores and loads location records through a DatabaseApi. saveLocation updates an existing row
 * matched by the record's id, insertLocation adds a new row, and findLocation runs a raw query
 * whose result block builds one LocationRecord from the cursor. Table names, column names, where
 * clauses and the query text are not written as literals; each is built at call time by one of the
 * two companion decoders and interned. The decoders keep their loop state in shared holder
 * objects, so each one runs under that holder's lock. Every public method also updates the
 * companion counters.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.takeFirst
import com.fenronor.jedai.core.logger.JedAILogger

internal class LocationStore(private val database: DatabaseApi) : LocationDao {

    /**
     * Logger keyed to this class, used for the success and failure messages of save and insert.
     */
    private val logger = JedAILogger.getLogger(LocationStore::class.java)

    /**
     * Result mapper handed to rawQuery: inside takeFirst it turns the cursor into a LocationRecord
     * with readLocation.
     */
    private val readLocationFn: (Cursor) -> LocationRecord = { cursor ->
        cursor.takeFirst {
            opCounterB = (opCounterA + 53) % 128
            val location = cursor.readLocation()
            val i = opCounterA + 87
            opCounterB = i % 128
            if (i % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            location
        }
    }

    override fun saveLocation(location: LocationRecord) {
        // The record is converted once, and the same values serve as the update payload after one
        // key is removed.
        val values = location.toContentValues()
        val base = 174 - (ViewConfiguration.getLongPressTimeout() shr 16)
        val length = (ViewConfiguration.getFadingEdgeLength() shr 16) + 3
        // The sign of the elapsed CPU time picks the rotation argument: a positive time gives 3 -
        // 1 = 2, zero gives 3, and a negative time gives 4.
        val elapsedCpuTime = Process.getElapsedCpuTime()
        values.remove(decodeSigned(base, true, length,
                3 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1), "").intern())

        // The arguments are, in order, a table name, a where clause and a single bind argument
        // holding the record's id as a string, followed by the remaining values.
        val updated = database.update(
                decodeSigned(174 - TextUtils.getOffsetAfter("", 0), true,
                        8 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        (ViewConfiguration.getTouchSlop() shr 8) + 2, "").intern(),
                decodeSigned(ImageFormat.getBitsPerPixel(0) + 159, false, 5 - View.resolveSizeAndState(0, 0, 0),
                        View.MeasureSpec.getMode(0) + 2, "").intern(),
                arrayOf(location.id().toString()), values)
        // A positive result takes the success log path; zero or a negative result logs through the
        // other branch, and no exception is raised in that case.
        if (updated > 0) {
            val i = opCounterA + 121
            opCounterB = i % 128
            if (i % 2 == 0) {
                logger.info("" + location + "")
                throw ArithmeticException("/ by zero")
            } else {
                logger.info("" + location + "")
            }
        } else {
            logger.info("" + location + "")
            opCounterB = (opCounterA + 43) % 128
        }
    }

    /**
     * @return row idx if inserted, otherwise a negative value.
     */
    override fun insertLocation(location: LocationRecord): Long {
        opCounterB = (opCounterA + 95) % 128
        // Inserts the full content values, including any key that saveLocation removes before
        // updating.
        val insert = database.insert(
                decodeSigned(174 - KeyEvent.getDeadChar(0, 0), true, TextUtils.getTrimmedLength("") + 8,
                        2 - (ViewConfiguration.getKeyRepeatDelay() shr 16), "").intern(),
                location.toContentValues())
        // A negative result from insert means failure, as the doc comment states, and is logged as
        // an error; the value is returned to the caller either way.
        if (insert < 0) {
            logger.error("" + location + "")
        } else {
            logger.info("" + location + "" + insert + "")
            opCounterB = (opCounterA + 79) % 128
        }
        return insert
    }

    override fun findLocation(id: Long): LocationRecord? {
        val query = decodeTable(intArrayOf(), "", true).intern()
        // The two bind arguments are the id and the manifest name, in that order, so the query's
        // placeholders must follow the same order.
        val location = database.rawQuery(query, arrayOf(id.toString(), AllJedAITypes.Manifest.manifestName()), readLocationFn)
        val i = opCounterA + 109
        opCounterB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return location
    }

    /**
     * Builds a record from six columns: an int, then four longs, then a string. The order must
     * match the LocationRecord constructor's parameter order. getColumnIndexOrThrow raises
     * IllegalArgumentException if a named column is missing from the cursor.
     */
    private fun Cursor.readLocation(): LocationRecord {
        val idBase = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 160
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val locationRecord = LocationRecord(
                getInt(getColumnIndexOrThrow(decodeSigned(idBase, true,
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 2,
                        2 - TextUtils.getOffsetAfter("", 0), "").intern())),
                readLong(decodeSigned((ViewConfiguration.getDoubleTapTimeout() shr 16) + 179, false,
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 14,
                        TextUtils.getOffsetAfter("", 0) + 10, "").intern()),
                readLong(decodeTable(intArrayOf(), "", true).intern()),
                readLong(decodeSigned(178 - KeyEvent.getModifierMetaStateMask().toByte(), true,
                        13 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        13 - (ViewConfiguration.getPressedStateDuration() shr 16), "").intern()),
                readLong(decodeTable(intArrayOf(), "", false).intern()),
                getString(getColumnIndexOrThrow(decodeSigned(173 - (ViewConfiguration.getLongPressTimeout() shr 16), false,
                        9 - (ViewConfiguration.getTouchSlop() shr 8),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 9, "").intern())))
        opCounterB = (opCounterA + 41) % 128
        return locationRecord
    }

    /**
     * Looks up the column index by name and then reads it as a long, so a missing column fails
     * before any read is attempted.
     */
    private fun Cursor.readLong(columnName: String): Long {
        val i = opCounterB + 65
        opCounterA = i % 128
        val columnIndex = getColumnIndexOrThrow(columnName)
        if (i % 2 != 0) {
            getLong(columnIndex)
            throw NullPointerException()
        }
        return getLong(columnIndex)
    }

    companion object {
        // Parity counters; the checks on them guard branches that are never taken.
        private var opCounterA = 0
        private var opCounterB = 1
        /**
         * Character table that decodeTable slices from; the start and length values passed in must
         * fall inside it.
         */
        private val keyChars = CharArray(0)
        /**
         * Subtracted from every character in decodeSigned after base is added, so base 174 shifts
         * each character up by 100.
         */
        private val keyShift = 74

        // Decodes a string by shifting each character, rotating the result and optionally reversing it.
        private fun decodeSigned(base: Int, reverse: Boolean, length: Int, shift: Int, encoded: String?): String {
            // The source must be non-null and hold at least length characters, and shift must not
            // exceed length, or the copies below fail.
            val source = encoded?.toCharArray()
            // index and current belong to a shared holder object, so without this lock two threads
            // decoding at once would overwrite each other's position.
            synchronized(ShiftCipherState.lock) {
                var result = CharArray(length)
                ShiftCipherState.index = 0
                while (ShiftCipherState.index < length) {
                    val i = ShiftCipherState.index
                    ShiftCipherState.current = source!![i]
                    result[ShiftCipherState.index] = ShiftCipherState.current + base
                    val j = ShiftCipherState.index
                    result[j] = result[j] - keyShift
                    ShiftCipherState.index = j + 1
                }
                // Rotates left by shift. With length 3, shift 1 and [a, b, c], the first copy puts
                // a at slot 2 and the second puts b, c at slots 0 and 1, giving [b, c, a].
                if (shift > 0) {
                    ShiftCipherState.rotation = shift
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    val rotation = ShiftCipherState.rotation
                    System.arraycopy(copy, 0, result, length - rotation, rotation)
                    val rotation1 = ShiftCipherState.rotation
                    System.arraycopy(copy, rotation1, result, 0, length - rotation1)
                }
                // Reversal is applied after rotation, so [b, c, a] becomes [a, c, b].
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftCipherState.index = 0
                    while (ShiftCipherState.index < length) {
                        val i = ShiftCipherState.index
                        reversed[i] = result[length - i - 1]
                        ShiftCipherState.index = i + 1
                    }
                    result = reversed
                }
                return String(result)
            }
        }

        // Decodes a slice of the key table using bit flags, rotation, reversal and a character offset.
        private fun decodeTable(params: IntArray, bits: String?, reverse: Boolean): String {
            // Converts the flag string to bytes; a null string skips the flag step below.
            val bytes = bits?.toByteArray(charset(""))
            synchronized(TableCipherState.lock) {
                // params holds, in order, the start index in keyChars, the length, a character
                // offset and a rotation count, so it needs at least four entries.
                val start = params[0]
                val length = params[1]
                val offset = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                System.arraycopy(keyChars, start, chars, 0, length)
                if (bytes != null) {
                    val decoded = CharArray(length)
                    TableCipherState.index = 0
                    var previous = '\u0000'
                    // Each output character is twice the table character plus its flag bit, minus
                    // the previous output character. For example, 'A' (65) with flag 0 and no
                    // previous character gives 130; a following 'B' (66) with flag 1 gives 132 + 1
                    // - 130 = 3.
                    while (TableCipherState.index < length) {
                        val i = TableCipherState.index
                        if (bytes[i].toInt() == 1) {
                            decoded[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            decoded[i] = ((chars[i].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[i]
                        TableCipherState.index = i + 1
                    }
                    chars = decoded
                }
                // The same left rotation as in decodeSigned, applied after the flag step.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    TableCipherState.index = 0
                    while (TableCipherState.index < length) {
                        val i = TableCipherState.index
                        reversed[i] = chars[length - i - 1]
                        TableCipherState.index = i + 1
                    }
                    chars = reversed
                }
                // The offset is subtracted last, after rotation and reversal, so it does not
                // change which character ends up in which position.
                if (offset > 0) {
                    TableCipherState.index = 0
                    while (TableCipherState.index < length) {
                        val i = TableCipherState.index
                        chars[i] = chars[i] - params[2]
                        TableCipherState.index = i + 1
                    }
                }
                return String(chars)
            }
        }
    }
}
