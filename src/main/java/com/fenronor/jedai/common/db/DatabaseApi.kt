/*
 * Declares a SQL store contract: writes take a table name and ContentValues, and reads hand a
 * Cursor to a Mapper that builds caller types.
 */
package com.fenronor.jedai.common.db

import android.content.ContentValues
import android.database.Cursor
import com.fenronor.jedai.common.mapper.Mapper

interface DatabaseApi {

	fun insert(table: String, values: ContentValues): Long

	fun insertWithConflict(table: String, values: ContentValues, conflictAlgorithm: Int): Long

	fun update(table: String, whereClause: String?, whereArgs: Array<String>?, values: ContentValues): Int

	fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int

	fun <T> query(table: String, colums: Array<String>, mapper: Mapper<Cursor, T>): List<T>

	/**
	 * Clauses default to null, so callers name only those they need and pass mapper by name or as
	 * a trailing lambda.
	 */
	fun <T> queryItems(
		table: String,
		colums: Array<String>,
		selection: String? = null,
		selectionArgs: Array<String>? = null,
		groupBy: String? = null,
		having: String? = null,
		orderBy: String? = null,
		limit: String? = null,
		mapper: Mapper<Cursor, T>): List<T>

	fun <T> queryItem(
		table: String,
		colums: Array<String>,
		selection: String? = null,
		selectionArgs: Array<String>? = null,
		groupBy: String? = null,
		having: String? = null,
		orderBy: String? = null,
		limit: String? = null,
		mapper: Mapper<Cursor, T>): T?

	fun <T> rawQuery(sql: String, selectionArgs: Array<String>, mapper: Mapper<Cursor, T>): T
	/**
	 * The block reports success as a Boolean; transactionWithResult's block returns a
	 * DbTransactionResult pairing that flag with a value.
	 */
	fun transaction(block: () -> Boolean): Boolean
	fun <T> transactionWithResult(block: () -> DbTransactionResult<T>): T

	fun execSQL(sql: String, bindArgs: Array<Any>? = null): Boolean
	fun numberOfEntities(tableName: String): Long
}
