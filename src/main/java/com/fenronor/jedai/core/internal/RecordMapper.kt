/*
 * Wraps a Cursor-to-LogRecord function as a Mapper, sending each mapFrom call straight to it.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.mapper.Mapper

internal class RecordMapper(private val function: (Cursor) -> LogRecord) : Mapper<Cursor, LogRecord> {
    override fun mapFrom(from: Cursor): LogRecord {
        return function(from)
    }
}
