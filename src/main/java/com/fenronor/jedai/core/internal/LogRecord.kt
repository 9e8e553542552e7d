package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils

/** One row of the record table, kept as the column values it was read with. */
class LogRecord {
    private val values = ContentValues()

    /** Replaces the values with the cursor's current row. */
    fun restore(cursor: Cursor) {
        values.clear()
        DatabaseUtils.cursorRowToContentValues(cursor, values)
    }

    fun toContentValues(): ContentValues = ContentValues(values)

    override fun toString(): String = values.toString()
}
