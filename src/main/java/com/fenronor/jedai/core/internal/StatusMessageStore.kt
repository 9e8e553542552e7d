package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.db.DatabaseApi

/** Status rows of the core database. */
internal class StatusMessageStore(private val database: DatabaseApi) {

    /** Builds a [StatusRecord] from a status row. */
    private val rowMapper: (Cursor) -> StatusRecord = { StatusRecord() }

    companion object {
        @JvmStatic
        fun rowMapper(store: StatusMessageStore): (Cursor) -> StatusRecord = store.rowMapper
    }
}
