/*
 * Runs a raw query bounded by the report's from and to values and reads five named columns from
 * each row into a Response. It groups the responses by year, month and day, keeping the order in
 * which each day first appears. It then builds one BadRequest per day from that group. The SQL
 * text and column names come from two decoding helpers. Each helper serializes its work on its own
 * lock, because its loop counters are held in shared state objects.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.core.internal.NetworkFailure.BadRequest
import com.fenronor.jedai.core.metrics.FenronorDateUtils

class PushNotificationService(private val api: DatabaseApi) {

    /**
     * Both bounds become strings by concatenation and are passed as the query's two arguments; the
     * cursor is handed to collectBadRequests inside the rawQuery callback.
     */
    fun queryBadRequests(report: Report): List<BadRequest> = api.rawQuery(
            decodeWithKey("", 42979 - View.MeasureSpec.getMode(0)).intern(),
            arrayOf("" + report.from, "" + report.to),
    ) { cursor -> collectBadRequests(cursor) }

    private fun collectBadRequests(cursor: Cursor): List<BadRequest> = buildBadRequests(groupResponses(cursor))

    private fun groupResponses(cursor: Cursor): Map<String, MutableList<Response>> {
        // A linked map keeps groups in the order each day first appears in the cursor, so the
        // returned list follows that order.
        val groups = linkedMapOf<String, MutableList<Response>>()
        cursor.iterate { row -> addResponse(groups, readResponse(row)) }
        return groups
    }

    private fun addResponse(groups: MutableMap<String, MutableList<Response>>, response: Response) {
        // The key joins year, month and day with no separator, e.g. year 2024, month 3, day 15
        // gives "2024315".
        val key = "" + response.year + "" + response.month + "" + response.day
        // The first response for a key creates its list and later ones are appended, so every
        // stored list is non-empty, which buildBadRequests relies on when calling first().
        if (!groups.containsKey(key)) {
            groups[key] = mutableListOf(response)
        } else {
            groups[key]?.add(response)
        }
    }

    private fun readResponse(cursor: Cursor): Response = parseResponse(cursor)

    /**
     * Each column is looked up by name with getColumnIndexOrThrow, so a name missing from the
     * result set throws instead of reading a wrong column; argument order must match Response's
     * constructor.
     */
    private fun parseResponse(cursor: Cursor): Response = Response(
            getIntColumn(cursor, decodeWithKey("", (ViewConfiguration.getEdgeSlop() shr 16) + 15473).intern()),
            getIntColumn(cursor, decodeWithKey("", View.MeasureSpec.getMode(0) + 50311).intern()),
            getIntColumn(cursor, decodeWithKey("", TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 6781).intern()),
            readTextColumn(cursor),
            getIntColumn(cursor, decodeFromTable("", null, null, 128 - SystemClock.uptimeMillis().compareTo(0L)).intern()),
    )

    private fun readTextColumn(cursor: Cursor): String {
        val columnName = decodeFromTable("", null, null, 128 - SystemClock.uptimeMillis().compareTo(0L)).intern()
        return getStringColumn(cursor, columnName)
    }

    private fun getIntColumn(cursor: Cursor, columnName: String): Int = cursor.getInt(cursor.getColumnIndexOrThrow(columnName))

    private fun getStringColumn(cursor: Cursor, columnName: String): String = cursor.getString(cursor.getColumnIndexOrThrow(columnName))

    // Decodes an obfuscated string by reading the source backwards and mapping each code through the lookup table.
    private fun decodeFromTable(bytesSource: String?, charsSource: String?, codes: IntArray?, shift: Int): String {
        // Each source is converted only if non-null, and only the source of the branch taken is
        // force-unwrapped.
        val chars = charsSource?.toCharArray()
        val bytes = bytesSource?.toByteArray(charset(""))
        // Length and index live in the shared TableCipherState, so the lock keeps concurrent calls
        // from overwriting each other's counters.
        synchronized(TableCipherState.lock) {
            val table = decodeTable
            val offset = decodeOffset
            // The companion flags pick the input: bytes if useByteInput is set, otherwise chars if
            // useCharInput is set, otherwise codes; both flags start true.
            if (useByteInput) {
                TableCipherState.length = bytes!!.size
                val result = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    val index = TableCipherState.index
                    // Output is the input reversed: for length 3, result[0] reads bytes[2]. The
                    // table index is the byte plus shift, and offset is subtracted from the
                    // looked-up char.
                    result[index] = table[bytes[TableCipherState.length - 1 - index] + shift] - offset
                    TableCipherState.index = index + 1
                }
                return String(result)
            }
            if (useCharInput) {
                TableCipherState.length = chars!!.size
                val result = CharArray(TableCipherState.length)
                TableCipherState.index = 0
                while (TableCipherState.index < TableCipherState.length) {
                    val index = TableCipherState.index
                    // The char and code branches subtract shift from the input value instead of
                    // adding it.
                    result[index] = table[chars[TableCipherState.length - 1 - index].code - shift] - offset
                    TableCipherState.index = index + 1
                }
                return String(result)
            }
            TableCipherState.length = codes!!.size
            val result = CharArray(TableCipherState.length)
            TableCipherState.index = 0
            while (TableCipherState.index < TableCipherState.length) {
                val index = TableCipherState.index
                result[index] = table[codes[TableCipherState.length - 1 - index] - shift] - offset
                TableCipherState.index = index + 1
            }
            return String(result)
        }
    }

    // Decodes an obfuscated string by xoring each char with its position times the key and the fixed xor key.
    private fun decodeWithKey(encoded: String?, key: Int): String {
        val chars = encoded?.toCharArray()
        synchronized(XorCipherState.lock) {
            XorCipherState.key = key
            val result = CharArray(chars!!.size)
            XorCipherState.index = 0
            while (XorCipherState.index < chars.size) {
                val index = XorCipherState.index
                // Each code is xored with key times its position, widened to Long, xored with
                // xorKey, then cut back to Int and Char; at position 0 the key term is zero, so
                // only xorKey applies.
                result[index] = ((chars[index].code xor XorCipherState.key * index).toLong() xor xorKey).toInt().toChar()
                XorCipherState.index++
            }
            return String(result)
        }
    }

    private companion object {
        var decodeTable = charArrayOf()
        var decodeOffset = 93
        var useCharInput = true
        var useByteInput = true
        var xorKey = 3932796590245306243L

        /**
         * Emits one BadRequest per day group; the shared builder is cleared after each group so
         * text does not carry over between days.
         */
        fun buildBadRequests(groups: Map<String, MutableList<Response>>): List<BadRequest> {
            val requests = mutableListOf<BadRequest>()
            val builder = StringBuilder()

            groups.keys.forEach {
                val group: MutableList<Response> = groups[it] ?: mutableListOf()
                // map is used only for its side effect, appending each response's activity type
                // and then its count with no separator.
                group.map { request ->
                    builder.append("" + request.activityType + "" +
                            request.count)
                }
                // The first response of the group supplies the date fields; the final two
                // BadRequest arguments are fixed at 0.0 and 0.
                val response = group.first()
                val id = ReportType.GROUPED
                val version = response.year
                val timestamp = response.month
                val timeZone = response.day
                val serial = computeSize(response)
                val json = builder.toString()
                requests += BadRequest(id, version, timestamp, serial, timeZone, json, 0.0, 0)
                builder.clear()
            }

            return requests
        }

        private fun computeSize(response: Response): Int {
            // Turns the response's year, month and day into a timestamp, then into a count of
            // weeks since a reference point.
            return FenronorDateUtils.getWeeksSinceReference(FenronorDateUtils.getTimestamp(response.year, response.month, response.day))
        }

    }
}
