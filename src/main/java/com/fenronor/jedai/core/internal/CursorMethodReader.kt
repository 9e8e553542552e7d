/*
 * Turns a cursor row into a new DynamicMethod by restoring that object's state from the cursor;
 * the shared INSTANCE can serve as a row mapper.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

class CursorMethodReader : (Cursor) -> DynamicMethod {
    override fun invoke(cursor: Cursor): DynamicMethod {
        return fromCursor(cursor)
    }

    private fun fromCursor(cursor: Cursor): DynamicMethod {
        // Each call builds a fresh object, so rows never share state.
        val reportBuilder = DynamicMethod()
        reportBuilder.restore(cursor)
        return reportBuilder
    }

    companion object {
        @JvmField
        val INSTANCE = CursorMethodReader()
    }
}
