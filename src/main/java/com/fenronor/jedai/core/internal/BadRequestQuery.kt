/*
 * Runs a raw query over a report's from/to window, reads each row into a PostRequest, groups the
 * rows by name and turns each group into one NetworkFailure.BadRequest. queryBadRequests passes
 * buildFromCursor as the cursor mapper, so groupRows, readRequest and toBadRequests all run inside
 * the database call. The SQL text, the column names and the join separator are all built at
 * runtime by decode from the companion's character table.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import java.nio.ByteBuffer

class BadRequestQuery(
  private val database: DatabaseApi,
) {

  /**
   * The bound arguments are report.from and then report.to, as strings, in that order.
   */
  fun queryBadRequests(report: Report): List<NetworkFailure.BadRequest> =
    database.rawQuery(
      badRequestsQuery,
      arrayOf(
        "${report.from}",
        "${report.to}"
      ),
      ::buildFromCursor
    )

  private fun buildFromCursor(cursor: Cursor): List<NetworkFailure.BadRequest> {
    val postRequestsByManifest = groupRows(cursor)
    return postRequestsByManifest.toBadRequests()
  }

  private fun groupRows(cursor: Cursor): Map<String, List<PostRequest>> {
    // mutableMapOf keeps insertion order, so groups come out in the order their first row
    // appeared.
    val map = mutableMapOf<String, List<PostRequest>>()
    cursor.iterate {
      val request = readRequest(cursor)
      val currentList = map[request.name]
      map[request.name] = currentList.orEmpty() + request
    }
    return map
  }

  /**
   * getColumnIndexOrThrow throws if a decoded column name is absent, which aborts the whole query.
   */
  private fun readRequest(cursor: Cursor) = with(cursor) {
    val year = intColumn(decode(1130, 53121.toChar(), 4))
    val month = intColumn(decode(1134, 45815.toChar(), 5))
    val day = intColumn(decode(1139, 33190.toChar(), 3))
    val manifest: String = getString(getColumnIndexOrThrow(decode(1142, 6007.toChar(), 9)))
    val size = intColumn(decode(1165, 62034.toChar(), 8))
    val groupFeature = intColumn(decode(1173, 38520.toChar(), 5))
    val asyncTime = longColumn(decode(1178, 29496.toChar(), 24))
    val elapsedRealtime = longColumn(decode(1202, 4705.toChar(), 19))

    PostRequest(
      year,
      month,
      day,
      manifest,
      size,
      groupFeature,
      asyncTime,
      elapsedRealtime
    )
  }

  private fun Cursor.intColumn(name: String) = name.let { columnName ->
    getColumnIndexOrThrow(columnName)
      .let(this::getInt)
  }

  private fun Cursor.longColumn(name: String) = name.let { columnName ->
    getColumnIndexOrThrow(columnName)
      .let(this::getLong)
  }

  /**
   * Date fields come from the first row of each group only; the other rows feed just the joined
   * request text.
   */
  private fun Map<String, List<PostRequest>>.toBadRequests(): List<NetworkFailure.BadRequest> =
    filter { it.value.isNotEmpty() }
      .map { entry ->
        val requests = entry.value
        val request = requests.first()
        NetworkFailure.BadRequest(
          ReportType.BAD_REQUEST,
          request.year,
          request.month,
          dayIndexOf(request),
          request.day,
          requests.joinRequests()
        )
      }

  /**
   * Turns the first row's date into a timestamp, then into the week count that FenronorDateUtils
   * computes, stored as the day index.
   */
  private fun dayIndexOf(request: PostRequest): Int =
    FenronorDateUtils.getWeeksSinceReference(FenronorDateUtils.getTimestamp(request.year, request.month, request.day))

  private fun List<PostRequest>.joinRequests(): String =
    joinToString(separator = decode(1129, 0.toChar(), 1), transform = ::aggregate)

  /**
   * Each row becomes "name:duration,count,lastStopTimestampLocal,lastStopTimestamp".
   */
  private fun aggregate(request: PostRequest): CharSequence =
    request.run { "$name:$duration,$count,$lastStopTimestampLocal,$lastStopTimestamp" }

  private companion object {
    private const val KEY = 7835608957879066760L
    private const val TABLE_SIZE = 1229

    private val table: CharArray = CharArray(TABLE_SIZE).also {
      // Each table char is read from two consecutive bytes in the buffer's default big-endian
      // order.
      ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, TABLE_SIZE)
    }

    /**
     * The query is decoded again on every access.
     */
    private val badRequestsQuery: String
      get() = decode(27, 37057.toChar(), 1102)

    // Decodes a string stored in the obfuscated character table.
    private fun decode(offset: Int, mask: Char, size: Int): String {
      // Callers must keep offset + size within TABLE_SIZE. Each char is table[offset + i] xor (i *
      // KEY) xor mask, cut to 16 bits, and any overflow in i * KEY wraps. At i = 0 this is just
      // table[offset] xor mask. intern makes repeated decodes return one shared instance.
      val subChars = CharArray(size)
      for (i in 0 until size) {
        subChars[i] = (table[offset + i].code.toLong() xor (i * KEY) xor mask.code.toLong()).toInt().toChar()
      }
      return String(subChars).intern()
    }
  }
}
