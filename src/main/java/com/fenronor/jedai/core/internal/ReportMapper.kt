package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.metrics.FenronorDateUtils

internal object ReportMapper : Mapper<Cursor, Report> {
    // The report spans from the date of the current row to one day past the date of the last row.
    private fun Cursor.toReport(): Report {
        val start = FenronorDateUtils.toEpochMillis(readYear(this), readMonth(this), readDay(this))
        moveToLast()
        val end = FenronorDateUtils.toEpochMillis(readYear(this), readMonth(this), readDay(this)) + 86400000L
        val report = Report(start, end)
        return report
    }

    override fun mapFrom(from: Cursor): Report {
        return from.toReport()
    }
}
