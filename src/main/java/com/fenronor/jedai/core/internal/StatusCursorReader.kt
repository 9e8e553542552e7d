package com.fenronor.jedai.core.internal

import android.database.Cursor

/**
 * Maps a status cursor row to a [StatusRecord] through the row mapper of a [StatusMessageStore].
 */
internal class StatusCursorReader(private val message: StatusMessageStore) : (Cursor) -> StatusRecord {
    override fun invoke(cursor: Cursor): StatusRecord {
        val idx = counter + 67
        index = idx % 128
        val parity = idx % 2
        val record = msg(cursor)
        if (parity != 0) {
            val cleanup2 = 59 / 0
        }
        val next = index + 89
        counter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return record
    }

    private fun msg(cursor: Cursor): StatusRecord {
        counter = (index + 31) % 128
        return StatusMessageStore.rowMapper(message).invoke(cursor)
    }

    private companion object {
        // Rolling state, updated on every call.
        private var counter = 1
        private var index = 0
    }
}
