/*
 * Runs a callback on each cursor row in order; on an empty cursor moveToFirst is false, so nothing
 * runs.
 */
package com.fenronor.jedai.extension

import android.database.Cursor

fun Cursor.forEachRow(transform: CursorConsumer) {
    if (moveToFirst()) {
        do {
            transform.invoke(this)
        } while (moveToNext())
    }
}
