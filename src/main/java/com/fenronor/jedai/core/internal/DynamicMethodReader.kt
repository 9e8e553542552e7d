/*
 * Reads a cursor row through ReportBuilder's row mapper for the held builder, casting the result
 * to DynamicMethod.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

class DynamicMethodReader(private val builder: ReportBuilder) : (Cursor) -> DynamicMethod {

    override fun invoke(cursor: Cursor): DynamicMethod {
        return ReportBuilder.getRowMapper(builder).invoke(cursor) as DynamicMethod
    }
}
