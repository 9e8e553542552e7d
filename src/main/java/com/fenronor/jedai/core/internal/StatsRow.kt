package com.fenronor.jedai.core.internal

import android.database.Cursor

/** One row of a grouped stats query: the group key (first column) and its count (second column). */
class StatsRow(val group: StatsGroup, val count: Int) {
    companion object {
        @JvmStatic
        fun from(cursor: Cursor): StatsRow =
            StatsRow(StatsGroup(if (cursor.isNull(0)) null else cursor.getString(0)), cursor.getInt(1))
    }
}
