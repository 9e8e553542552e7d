package com.fenronor.jedai.core.internal

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A point in time (epoch milliseconds) used as a bound of stats and data-collection queries. */
data class HttpRequestHeader(val timestamp: Long) {

    fun timeMillis(): Long = timestamp

    /** The local calendar date of this point, yyyy-MM-dd. */
    fun startDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timestamp))

    /** The local date and time of this point, yyyy-MM-dd'T'HH:mm:ss. */
    fun text(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(timestamp))

    /** Day of the local year, 1-based. */
    fun dayOfLocalYear(): Int =
        Calendar.getInstance().apply { timeInMillis = timestamp }.get(Calendar.DAY_OF_YEAR)

    companion object {
        @JvmStatic
        fun forTime(timestamp: Long): HttpRequestHeader = HttpRequestHeader(timestamp)

        @JvmStatic
        fun toLocalDateTime(timestamp: Long): HttpRequestHeader = HttpRequestHeader(timestamp)
    }
}
