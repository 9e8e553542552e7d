/*
 * Implements RecordStore on top of DatabaseApi. Each call to insert, deleteAll or query rebuilds
 * its table name and where clause through two private decoders and interns the result, and query
 * does the same for its sort order. Query rows pass through RecordMapper wrapping RecordReader, so
 * each returned item is a newly restored LogRecord. Each decoder keeps its loop counters in a
 * shared state object and holds that object's lock for the whole decode, so concurrent calls to
 * the same decoder run one at a time.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.contracts.StepsContract
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.takeFirst
import com.fenronor.jedai.core.logger.JedAILogger

internal class RecordDao(private val api: DatabaseApi) : RecordStore {
    companion object {
        /**
         * Branch selectors for decodeTable; useBytes is tested first, so when it is true the chars
         * and codes arguments are not read.
         */
        private val useChars = true
        private val tableShift = 56
        private val cipherTable = charArrayOf()
        private val useBytes = true
        /**
         * Subtracted from every char in decodeShifted after delta is added, so each char moves by
         * delta minus charShift; with delta 40 it moves up by 6.
         */
        private val charShift = 34

        // Decodes an obfuscated string by reading the source backwards and mapping each unit through the lookup table.
        private fun decodeTable(bytesSource: String?, charsSource: String?, codes: IntArray?, offset: Int): String {
            val chars = charsSource?.toCharArray()
            val bytes = bytesSource?.toByteArray(charset(""))
            // Index and length live in shared TableDecoderState fields, so this lock keeps
            // concurrent decodes from overwriting each other's counters.
            synchronized(TableDecoderState.lock) {
                val table = cipherTable
                val shift = tableShift
                if (useBytes) {
                    TableDecoderState.length = bytes!!.size
                    val out = CharArray(TableDecoderState.length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < TableDecoderState.length) {
                        val index = TableDecoderState.index
                        // Output position i reads input from the end: for length 3, out[0] comes
                        // from bytes[2] and out[2] from bytes[0]; this branch adds offset before
                        // the table lookup, while the other two subtract it.
                        out[index] = table[bytes[TableDecoderState.length - 1 - index] + offset] - shift
                        TableDecoderState.index = index + 1
                    }
                    return String(out)
                }
                if (useChars) {
                    TableDecoderState.length = chars!!.size
                    val out = CharArray(TableDecoderState.length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < TableDecoderState.length) {
                        val index = TableDecoderState.index
                        out[index] = table[chars[TableDecoderState.length - 1 - index].code - offset] - shift
                        TableDecoderState.index = index + 1
                    }
                    return String(out)
                }
                // Reached only when both flags are false, and then codes must be non-null.
                TableDecoderState.length = codes!!.size
                val out = CharArray(TableDecoderState.length)
                TableDecoderState.index = 0
                while (TableDecoderState.index < TableDecoderState.length) {
                    val index = TableDecoderState.index
                    out[index] = table[codes[TableDecoderState.length - 1 - index] - offset] - shift
                    TableDecoderState.index = index + 1
                }
                return String(out)
            }
        }

        // Decodes an obfuscated string by shifting each char, then optionally rotating and reversing the result.
        private fun decodeShifted(delta: Int, reverse: Boolean, length: Int, rotation: Int, source: String?): String {
            val chars = source?.toCharArray()
            synchronized(ShiftDecoderState.lock) {
                // The length argument, not the source length, sizes the output, so source must
                // hold at least length chars.
                var out = CharArray(length)
                ShiftDecoderState.index = 0
                while (ShiftDecoderState.index < length) {
                    ShiftDecoderState.current = chars!![ShiftDecoderState.index]
                    out[ShiftDecoderState.index] = ShiftDecoderState.current + delta
                    val index = ShiftDecoderState.index
                    out[index] = out[index] - charShift
                    ShiftDecoderState.index = index + 1
                }
                // Left rotation by rotation places: with length 5 and rotation 2, abcde becomes
                // cdeab; rotation must not exceed length.
                if (rotation > 0) {
                    ShiftDecoderState.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(out, 0, copy, 0, length)
                    val tail = ShiftDecoderState.rotation
                    System.arraycopy(copy, 0, out, length - tail, tail)
                    val head = ShiftDecoderState.rotation
                    System.arraycopy(copy, head, out, 0, length - head)
                }
                // Reversal runs after rotation, so cdeab from the example above ends as baedc.
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftDecoderState.index = 0
                    while (ShiftDecoderState.index < length) {
                        val index = ShiftDecoderState.index
                        reversed[index] = out[length - index - 1]
                        ShiftDecoderState.index = index + 1
                    }
                    out = reversed
                }
                return String(out)
            }
        }
    }

    private val logger = JedAILogger.getLogger(decodeTable("", null, null, 127 - TextUtils.getOffsetBefore("", 0)).intern())

    /**
     * Shared by query's RecordMapper and by FirstRecordReader, which reads it through the dao.
     */
    internal val reader: (Cursor) -> LogRecord = RecordReader

    init {
        // The first-record reader is created but not kept.
        SingleRecordReader(this)
    }

    override fun insert(record: LogRecord): Long {
        val table = decodeTable("", null, null, 127 - View.MeasureSpec.getSize(0)).intern()
        val values = record.toContentValues()
        val result = api.insert(table, values)
        // A result below 1 counts as a failed insert and is logged with the record text, yet the
        // raw result is still returned, so a -1 reaches the caller unchanged.
        if (result < 1) {
            logger.warning(decodeTable("", null, null, View.resolveSize(0, 0) + 127).intern(), record.toString())
        }
        return result
    }

    override fun deleteAll(): Int {
        val table = decodeTable("", null, null, KeyEvent.normalizeMetaState(0) + 127).intern()
        val where = decodeTable("", null, null, 126 - android.os.Process.getGidForName("")).intern()
        // Passes no selection args, so the where clause is used as decoded, and the count comes
        // straight from api.delete.
        return api.delete(table, where, null)
    }

    override fun query(from: Long, to: Long): List<LogRecord> {
        val where = decodeTable("", null, null, 126 - KeyEvent.getModifierMetaStateMask().toByte()).intern()
        // from and to are bound as strings, in that order, to the decoded where clause.
        val args = arrayOf(from.toString(), to.toString())
        val orderBy = decodeShifted(
            130 - TextUtils.indexOf("", "", 0, 0), true,
            23 - (ViewConfiguration.getPressedStateDuration() shr 16), 12 - TextUtils.getTrimmedLength(""),
            ""
        ).intern()
        val table = decodeTable("", null, null, TextUtils.indexOf("", '0', 0) + 128).intern()
        // Null fills the argument before orderBy, and every row becomes a new LogRecord via
        // RecordMapper and RecordReader.
        return api.queryItems(table, StepsContract.PROJECTION_ALL, where, args, null, orderBy = orderBy, mapper = RecordMapper(reader))
    }
}

/**
 * Builds a new FirstRecordReader on each call and hands it to cursor.takeFirst, returning a
 * nullable record.
 */
private class SingleRecordReader(private val dao: RecordDao) : (Cursor) -> LogRecord? {
    override fun invoke(cursor: Cursor): LogRecord? {
        return cursor.takeFirst(FirstRecordReader(dao))
    }
}
