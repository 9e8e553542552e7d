package com.fenronor.jedai.core.internal

import java.util.logging.Handler
import java.util.logging.LogRecord

/** Sends the SDK's log records to the Android log (through [FenronorDateUtils]). */
class ConsoleLogHandler : Handler() {
    private val logcat = FenronorDateUtils().apply { formatter = LogFormatter() }

    override fun publish(record: LogRecord) {
        if (isLoggable(record)) {
            logcat.publish(record)
        }
    }

    override fun flush() {}

    override fun close() {}
}
