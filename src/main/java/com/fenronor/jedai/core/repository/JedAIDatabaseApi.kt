package com.fenronor.jedai.core.repository

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.db.DbTransactionResult
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.internal.ActivityRecognitionRepository
import com.fenronor.jedai.core.storage.database.DatabaseHelper

/** The core's [DatabaseApi] over the SQLite database of [helper]. */
class JedAIDatabaseApi(
    private val clusters: ActivityRecognitionRepository,
    private val collector: DebugEventCollector,
    private val helper: DatabaseHelper
) : DatabaseApi {

    override fun insert(table: String, values: ContentValues): Long =
        helper.database.insert(table, null, values)

    override fun insertWithConflict(table: String, values: ContentValues, conflictAlgorithm: Int): Long =
        helper.database.insertWithOnConflict(table, null, values, conflictAlgorithm)

    override fun update(table: String, whereClause: String?, whereArgs: Array<String>?, values: ContentValues): Int =
        helper.database.update(table, values, whereClause, whereArgs)

    override fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int =
        helper.database.delete(table, whereClause, whereArgs)

    override fun <T> query(table: String, colums: Array<String>, mapper: Mapper<Cursor, T>): List<T> =
        queryItems(table, colums, mapper = mapper)

    override fun <T> queryItems(
        table: String, colums: Array<String>, selection: String?, selectionArgs: Array<String>?,
        groupBy: String?, having: String?, orderBy: String?, limit: String?, mapper: Mapper<Cursor, T>
    ): List<T> = helper.database.query(table, colums, selection, selectionArgs, groupBy, having, orderBy, limit).use { cursor ->
        val items = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) items.add(mapper.mapFrom(cursor))
        items
    }

    override fun <T> queryItem(
        table: String, colums: Array<String>, selection: String?, selectionArgs: Array<String>?,
        groupBy: String?, having: String?, orderBy: String?, limit: String?, mapper: Mapper<Cursor, T>
    ): T? = helper.database.query(table, colums, selection, selectionArgs, groupBy, having, orderBy, limit).use { cursor ->
        if (cursor.moveToFirst()) mapper.mapFrom(cursor) else null
    }

    override fun <T> rawQuery(sql: String, selectionArgs: Array<String>, mapper: Mapper<Cursor, T>): T =
        helper.database.rawQuery(sql, selectionArgs).use { mapper.mapFrom(it) }

    override fun transaction(block: () -> Boolean): Boolean =
        transactionWithResult { block().let { DbTransactionResult(it, it) } }

    override fun <T> transactionWithResult(block: () -> DbTransactionResult<T>): T {
        val database = helper.database
        database.beginTransaction()
        try {
            val outcome = block()
            if (outcome.successful) database.setTransactionSuccessful()
            return outcome.result
        } finally {
            database.endTransaction()
        }
    }

    override fun execSQL(sql: String, bindArgs: Array<Any>?): Boolean = try {
        if (bindArgs == null) helper.database.execSQL(sql) else helper.database.execSQL(sql, bindArgs)
        true
    } catch (e: SQLException) {
        helper.handleError(e)
        false
    }

    override fun numberOfEntities(tableName: String): Long =
        DatabaseUtils.queryNumEntries(helper.database, tableName)
}
