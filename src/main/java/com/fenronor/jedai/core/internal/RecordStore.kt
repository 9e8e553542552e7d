package com.fenronor.jedai.core.internal

/** Storage of log records. */
internal interface RecordStore {
    fun insert(record: LogRecord): Long

    fun deleteAll(): Int

    fun query(from: Long, to: Long): List<LogRecord>
}
