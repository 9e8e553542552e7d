package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.stats.Stats

/** The aggregated value of [type] read from an aggregation row (its last column). */
class ResultConfigs(val type: Stats.Type) {
    var value: Double = 0.0
        private set

    fun load(cursor: Cursor) {
        val column = cursor.columnCount - 1
        value = if (column < 0 || cursor.isNull(column)) 0.0 else cursor.getDouble(column)
    }

    override fun toString(): String = "ResultConfigs(type=$type, value=$value)"
}
