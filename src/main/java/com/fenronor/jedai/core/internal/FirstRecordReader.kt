/*
 * Turns the DAO's reader into a standalone Cursor-to-LogRecord function by forwarding each invoke
 * call to it.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

internal class FirstRecordReader(private val dao: RecordDao): (Cursor) -> LogRecord {
    override fun invoke(cursor: Cursor): LogRecord {
        return getRecord(cursor)
    }

    private fun getRecord(cursor: Cursor): LogRecord {
        return dao.reader(cursor)
    }
}
