package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils

/** One row read by [CursorMethodReader], kept as the column values it was read with. */
class DynamicMethod {
    private val values = ContentValues()

    /** Replaces the values with the cursor's current row. */
    fun restore(cursor: Cursor) {
        values.clear()
        DatabaseUtils.cursorRowToContentValues(cursor, values)
    }
}
