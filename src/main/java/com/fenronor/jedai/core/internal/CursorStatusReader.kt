package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.takeFirst

/**
 * Reads the first status row from the cursor and maps it to a [StatusRecord].
 */
internal class CursorStatusReader(private val message: StatusMessageStore) : (Cursor) -> StatusRecord {
    override fun invoke(cursor: Cursor): StatusRecord {
        index = (counter + 27) % 128
        return takeStatus(cursor).also {
            index = (counter + 27) % 128
        }
    }

    private fun takeStatus(cursor: Cursor): StatusRecord {
        return cursor.takeFirst(StatusCursorReader(message))!!.also {
            index = (counter + 123) % 128
        }
    }

    private companion object {
        // Rolling state, updated on every call.
        private var counter = 1
        private var index = 0
    }
}
