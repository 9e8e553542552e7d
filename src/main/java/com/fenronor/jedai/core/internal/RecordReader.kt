/*
 * Creates a new LogRecord per call and restores its fields from the cursor.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

internal object RecordReader: (Cursor) -> LogRecord {
    override fun invoke(cursor: Cursor): LogRecord {
        return LogRecord().apply { restore(cursor) }
    }
}
