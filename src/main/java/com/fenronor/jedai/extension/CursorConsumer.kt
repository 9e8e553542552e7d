package com.fenronor.jedai.extension

import android.database.Cursor

/** Reads the current row of a cursor. */
fun interface CursorConsumer {
    operator fun invoke(cursor: Cursor)
}
