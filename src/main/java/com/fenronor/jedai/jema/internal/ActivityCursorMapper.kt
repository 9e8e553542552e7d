/*
 * Adapts a cursor to a JemaActivityEntity by delegating to the DAO's activityMapper.
 */
package com.fenronor.jedai.jema.internal

import android.database.Cursor

internal class ActivityCursorMapper(
    private val dao: JemaActivityDaoImpl
) : (Cursor) -> JemaActivityEntity {
    override fun invoke(cursor: Cursor) = dao.activityMapper(cursor)
}
