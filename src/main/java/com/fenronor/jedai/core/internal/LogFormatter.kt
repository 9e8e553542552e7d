package com.fenronor.jedai.core.internal

import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Formatter
import java.util.logging.Handler
import java.util.logging.LogRecord

/** One line per record: time, level, logger and message (plus the stack trace); [header] opens each file. */
class LogFormatter @JvmOverloads constructor(private val header: String? = null) : Formatter() {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun format(record: LogRecord): String {
        val builder = StringBuilder()
        synchronized(dateFormat) { builder.append(dateFormat.format(Date(record.millis))) }
        builder.append(' ').append(record.level.name)
            .append(' ').append(record.loggerName ?: "")
            .append(": ").append(formatMessage(record)).append('\n')
        record.thrown?.let {
            val writer = StringWriter()
            it.printStackTrace(PrintWriter(writer))
            builder.append(writer)
        }
        return builder.toString()
    }

    override fun getHead(handler: Handler?): String = header ?: ""
}
