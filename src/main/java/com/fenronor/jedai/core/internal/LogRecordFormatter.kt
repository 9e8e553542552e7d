package com.fenronor.jedai.core.internal

import java.util.logging.Formatter
import java.util.logging.LogRecord

/** Formats a record for the Android log: the message with its parameters filled in (logcat adds time, level and tag). */
class LogRecordFormatter : Formatter() {
    override fun format(record: LogRecord): String = formatMessage(record)
}
