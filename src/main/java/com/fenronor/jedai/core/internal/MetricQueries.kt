/*
 * Builds SQL text for a metric table whose name is passed in, and reads year, status, value and
 * date-derived columns from a Cursor. Each query builder puts the table name into the text and
 * leaves positional placeholders ?1 to ?7 for the caller to bind. Each cursor reader finds its
 * column by a name that decode() rebuilds from encodedChars under a lock, then reads it with
 * getInt. Every function moves the two shared counters modulo 128 and may throw instead of
 * returning, depending on their parity, so the outcome depends on the order of earlier calls.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.metrics.FenronorDateUtils

// Control-flow counters; some parity states end in an exception.
private var flowCounter: Int = 1
private var flowStep: Int = 0

// Encoded characters of the column names, read by decode().
private val encodedChars: CharArray = charArrayOf()

/**
 * The value columns bind to ?1 to ?3, and the row key binds to ?4 metric, ?5 year and ?6 week.
 * With flowCounter at its start value 1, flowStep becomes 68 and step is 14, which is even, so the
 * string is returned.
 */
fun weeklyUpdate(resource: String): String {
    flowStep = (flowCounter + 67) % 128
    val result = "\n   UPDATE $resource\n   SET IntegerValue = ?1,\n\t   DecimalValue = ?2,\n\t   StringValue = ?3\n   WHERE Metric == ?4 AND Year == ?5 AND Week == ?6\n"
    val step = flowCounter + 13
    flowStep = step % 128
    if (step % 2 != 0) {
        throw NullPointerException()
    }
    return result
}

private fun readValueColumn(cursor: Cursor): Int {
    flowCounter = (flowStep + 63) % 128
    val elapsedCpuTime = Process.getElapsedCpuTime()
    // The decode() arguments come from platform calls, not literals; getColumnIndexOrThrow throws
    // if the decoded name is not a column of the cursor.
    val value = cursor.getInt(cursor.getColumnIndexOrThrow(decode(26 - elapsedCpuTime.compareTo(0L),
        Drawable.resolveOpacity(0, 0).toChar(),
        5 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern())
    )
    val step = flowStep + 117
    flowCounter = step % 128
    if (step % 2 == 0) {
        throw ArithmeticException("/ by zero")
    }
    return value
}

private fun durationMillis(cursor: Cursor, isRTTEnabled: Boolean): Long {
    flowCounter = (flowStep + 43) % 128
    val offset = 21 - View.resolveSize(0, 0)
    val key = Drawable.resolveOpacity(0, 0).toChar()
    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
    // Two int columns are read and passed with isRTTEnabled to getMonthBeginTimestamp, and its
    // Long result is returned unchanged.
    val duration = FenronorDateUtils.getMonthBeginTimestamp(
        cursor.getInt(cursor.getColumnIndexOrThrow(decode(offset,
            key,
            zoomControlsTimeout.compareTo(0L) + 3).intern()
        )),
        cursor.getInt(cursor.getColumnIndexOrThrow(decode((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 25,
            Drawable.resolveOpacity(0, 0).toChar(), (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 5).intern())),
        isRTTEnabled
    )
    val step = flowCounter + 49
    flowStep = step % 128
    if (step % 2 != 0) {
        throw NullPointerException()
    }
    return duration
}

fun statusUpdate(resource: String): String {
    flowStep = (flowCounter + 33) % 128
    val result = "\n    UPDATE $resource\n    SET Status = ?1\n    WHERE Status == ?2 AND StartDate >= ?3 AND EndDate <= ?4 AND CalculationGroup == ?5\n"
    val step = flowStep + 47
    flowCounter = step % 128
    if (step % 2 == 0) {
        throw ArithmeticException("/ by zero")
    }
    return result
}

private fun readStatusColumn(cursor: Cursor): Int {
    val step = flowStep + 11
    flowCounter = step % 128
    val offset: Int
    val key: Char
    val length: Int
    // The parity of step picks between two argument sets for decode(), both computed at runtime
    // from platform calls.
    if (step % 2 == 0) {
        offset = 104 - TextUtils.lastIndexOf("", 'Y', 0)
        key = ((Process.getThreadPriority(0) + 55) / 114).toChar()
        length = 89 % AndroidCharacter.getMirror('G').code
    } else {
        offset = 20 - TextUtils.lastIndexOf("", '0', 0)
        key = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
        length = AndroidCharacter.getMirror('0').code - 44
    }
    val status = cursor.getInt(cursor.getColumnIndexOrThrow(decode(offset, key, length).intern()))
    // This is recomputed from flowStep after the read, with no parity check.
    flowCounter = (flowStep + 111) % 128
    return status
}

fun Cursor.readWeekMillis(): Long {
    val step = flowCounter + 21
    flowStep = step % 128
    // On an odd step the column is still read, the value is dropped and NullPointerException is
    // thrown; if flowCounter were 1, step would be 22 and the value would be returned.
    if (step % 2 != 0) {
        weekMillis(this)
        throw NullPointerException()
    }
    return weekMillis(this)
}

private fun weekMillis(cursor: Cursor): Long {
    // The result is REFERENCE_TIME plus the stored week count times one week. The Long literal
    // makes the product Long, so a large count does not overflow Int; week 2 adds 1209600000 ms.
    flowStep = (flowCounter + 15) % 128
    // A week number counted from the base time, 604800000 ms being one week.
    val millis = FenronorDateUtils.REFERENCE_TIME + cursor.getInt(cursor.getColumnIndexOrThrow(
        decode(View.MeasureSpec.getMode(0) + 33,
            (1906 - AndroidCharacter.getMirror('0').code).toChar(),
            3 - TextUtils.indexOf("", '0', 0, 0)).intern()
    )) * 604800000L
    val step = flowStep + 1
    flowCounter = step % 128
    if (step % 2 == 0) {
        throw NullPointerException()
    }
    return millis
}

fun readValue(cursor: Cursor): Int {
    val step = flowStep + 33
    flowCounter = step % 128
    // On an even step the column is read and then dropped before the throw.
    if (step % 2 == 0) {
        readValueColumn(cursor)
        throw NullPointerException()
    }
    return readValueColumn(cursor)
}

fun readYear(cursor: Cursor): Int {
    val step = flowCounter + 43
    flowStep = step % 128
    if (step % 2 != 0) {
        readYearColumn(cursor)
        throw NullPointerException()
    }
    val year = readYearColumn(cursor)
    // readYearColumn changes only flowStep, so this check repeats the first check's sum and
    // parity.
    val next = flowCounter + 43
    flowStep = next % 128
    if (next % 2 != 0) {
        throw NullPointerException()
    }
    return year
}

fun readStatus(cursor: Cursor): Int {
    flowCounter = (flowStep + 21) % 128
    val status = readStatusColumn(cursor)
    val step = flowCounter + 111
    flowStep = step % 128
    if (step % 2 != 0) {
        throw NullPointerException()
    }
    return status
}

fun Cursor.readDuration(isRTTEnabled: Boolean): Long {
    val step = flowStep + 95
    flowCounter = step % 128
    // On an even step the duration is computed and dropped before the throw.
    if (step % 2 == 0) {
        durationMillis(this, isRTTEnabled)
        throw NullPointerException()
    }
    return durationMillis(this, isRTTEnabled)
}

fun weeklyDeviance(resource: String): String {
    flowStep = (flowCounter + 87) % 128
    // The CTE groups by Status and keeps only Status 1 or 3, so TotalDeviance counts how many of
    // those two statuses appear for metric ?3 in the range: 0, 1 or 2.
    val sql = "\n      WITH Grouped as (SELECT StartDate,\n                               EndDate,\n                               Metric,\n                               Status\n                       FROM $resource\n                       WHERE StartDate >= ?1 AND EndDate <= ?2 AND Metric == ?3 AND ( Status == 1 OR Status == 3)\n                       GROUP BY Status)\n      SELECT COUNT(*) as TotalDeviance\n      FROM Grouped\n"
    val step = flowStep + 39
    flowCounter = step % 128
    if (step % 2 == 0) {
        throw ArithmeticException("/ by zero")
    }
    return sql
}

fun groupYears(resource: String): String {
    flowStep = (flowCounter + 37) % 128
    // Each CalculationGroup and Year pair gives one text value, the two joined with || and no
    // separator, ordered by year.
    val year = "\n    Select \n\t    CalculationGroup || Year\n    From $resource\n    GROUP BY CalculationGroup, Year\n    ORDER BY YEAR\n"
    val step = flowStep + 109
    flowCounter = step % 128
    if (step % 2 == 0) {
        throw NullPointerException()
    }
    return year
}

fun monthlyUpdate(resource: String): String {
    val step = flowStep + 109
    flowCounter = step % 128
    // This has the same shape as weeklyUpdate but is keyed by ?6 month; it has no parity check.
    return "\n   UPDATE $resource\n   SET IntegerValue = ?1,\n\t   DecimalValue = ?2,\n\t   StringValue = ?3\n   WHERE Metric == ?4 AND Year == ?5 AND Month == ?6\n"
}

fun monthlyDayUpdate(resource: String): String {
    flowCounter = (flowStep + 59) % 128
    // This adds ?7 day to the monthly key; both counter writes derive from flowStep, so the second
    // one replaces the first.
    val sql = "\n    UPDATE $resource\n    SET IntegerValue = ?1,\n\t\tDecimalValue = ?2,\n\t\tStringValue = ?3\n    WHERE Metric == ?4 AND Year == ?5 AND Month == ?6 AND Day == ?7\n"
    flowCounter = (flowStep + 55) % 128
    return sql
}

fun dailyUpdate(resource: String): String {
    val step = flowCounter + 13
    flowStep = step % 128
    // Every row of group ?3 inside the date range is reset to Status 1, and all three value
    // columns are cleared; only three parameters are bound.
    return "\n    UPDATE $resource\n    SET Status = 1,\n\t\tIntegerValue = NULL,\n\t\tDecimalValue = NULL,\n\t\tStringValue = NULL\n    WHERE StartDate >= ?1 AND EndDate <= ?2 AND CalculationGroup == ?3\n"
}

fun selectAll(resource: String): String {
    val step = flowStep + 41
    flowCounter = step % 128
    // Only rows ending on or before ?1 in group ?2 with Status 1 or 3 are returned, oldest year
    // first.
    val query = "\n    SELECT *\n    FROM $resource\n    WHERE EndDate <= ?1 AND CalculationGroup == ?2 AND (Status == 1 OR Status == 3)\n    ORDER BY Year ASC\n"
    flowStep = (flowCounter + 85) % 128
    return query
}

private fun readYearColumn(cursor: Cursor): Int {
    val step = flowCounter + 19
    flowStep = step % 128
    // The parity of step picks which decode() argument set names the year column.
    return cursor.getInt(cursor.getColumnIndexOrThrow(
        (if (step % 2 != 0) {
            decode(106 % View.MeasureSpec.makeMeasureSpec(0, 0),
                KeyEvent.getDeadChar(1, 0).toChar(),
                2 / Gravity.getAbsoluteGravity(1, 1))
        } else {
            decode(View.MeasureSpec.makeMeasureSpec(0, 0) + 30,
                KeyEvent.getDeadChar(0, 0).toChar(),
                Gravity.getAbsoluteGravity(0, 0) + 3)
        }).intern()
    ))
}

// Decodes a column name from the encoded character table.
private fun decode(offset: Int, key: Char, length: Int): String {
    // SyncLocks.index is a shared loop counter, so the whole loop holds SyncLocks.lock; concurrent
    // calls would otherwise move each other's index.
    synchronized(SyncLocks.lock) {
        return CharArray(length).let { result ->
            SyncLocks.index = 0
            while (SyncLocks.index < length) {
                // Output char i is the table char at offset + i, xored with i times the fixed
                // constant and with key, then cut to Int and to a 16-bit Char; for i = 0 it is
                // just the table char xored with key.
                result[SyncLocks.index] = (encodedChars[offset + SyncLocks.index].code.toLong()
                    .xor(SyncLocks.index.times(-8978061836228920864L)) xor key.code.toLong()).toInt().toChar()
                SyncLocks.index++
            }
            String(result)
        }
    }
}
