/*
 * Stores, reads and trims web view trace rows in the APM database and looks up the session id of a
 * ui trace. Each public method runs its statement inside runCatching on a freshly opened database,
 * and reportAndLog handles any failure. Failures become a fallback return value instead of an
 * exception: -1 for insert, null for the lookups and 0 for the trims. Rows are mapped to
 * ContentValues and parsed from a Cursor by the injected mapper and parser. This lets callers swap
 * the mapping and parsing without touching the SQL.
 */
package com.instabug.apm.webview.webview_trace.handler

import android.content.ContentValues
import android.database.Cursor

import com.instabug.apm.logger.internal.Logger
import com.instabug.apm.webview.webview_trace.model.WebViewCacheModel
import com.instabug.apm.webview.webview_trace.model.WebViewCacheModelToCursorParser
import com.instabug.apm.webview.webview_trace.model.WebViewsCacheContentValuesMapper
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.map.Mapper
import com.instabug.library.parse.Parser

internal class APMWebViewTraceCacheHandlerImpl @JvmOverloads constructor(
    private val databaseManager: DatabaseManager,
    private val logger: Logger,
    private val modelContentValuesMapper: Mapper<Pair<WebViewCacheModel, Long>, ContentValues> =
        WebViewsCacheContentValuesMapper(),
    private val cursorParser: Parser<Cursor?, List<WebViewCacheModel>?> =
        WebViewCacheModelToCursorParser()
) : APMWebViewTraceCacheHandler {

    /**
     * This is a getter, so every read calls openDatabase() again; trim and trimAll read it twice,
     * once as the runCatching receiver and once for delete.
     */
    private val databaseWrapper get() = databaseManager.openDatabase()

    // Deletes the web view traces of the session's ui traces, keeping only the newest ones
    private val trimmingWhereClause: String
        get() {
            val webViewTraceIdColumn = "apm_web_view_trace.id"
            val uiTraceIdColumn = "apm_ui_traces.id"
            val webViewUiTraceIdColumn = "apm_web_view_trace.ui_trace_id"
            val uiTraceSessionIdColumn = "apm_ui_traces.session_id"
            val sessionUiTracesQuery = "SELECT id FROM apm_ui_traces WHERE session_id = ? "
            val newestTracesQuery = "SELECT $webViewTraceIdColumn FROM apm_web_view_trace " +
                "INNER JOIN apm_ui_traces ON $webViewUiTraceIdColumn = $uiTraceIdColumn " +
                "WHERE $uiTraceSessionIdColumn = ? ORDER BY $webViewTraceIdColumn DESC  LIMIT ?"
            // The clause has three placeholders, in order: session id, session id again, then
            // limit. For example, with limit 3 and web view trace ids 1 to 5 all under this
            // session's ui traces, the inner query yields 5, 4 and 3, so rows 1 and 2 are deleted.
            return "ui_trace_id IN ($sessionUiTracesQuery) AND id NOT IN ($newestTracesQuery)"
        }

    override fun insert(webViewModel: WebViewCacheModel, uiTraceId: Long): Long =
        databaseWrapper.runCatching {
            // The uiTraceId is paired with the model because the mapper takes a Pair, which is how
            // the row gets its ui_trace_id.
            val cv = modelContentValuesMapper.map(webViewModel to uiTraceId)
            insert("apm_web_view_trace", null, cv)
        }.onFailure {
            reportAndLog(it)
        }.getOrDefault(-1L)

    /**
     * Returns every row whose ui_trace_id matches, as parsed by cursorParser, or null if the query
     * or parsing throws.
     */
    override fun retrieve(uiTraceId: Long): List<WebViewCacheModel>? = databaseWrapper.runCatching {
        val cursor = query(
            "apm_web_view_trace",
            null,
            "ui_trace_id = ?",
            arrayOf(uiTraceId.toString()),
            null,
            null,
            null
        )
        // The finally block closes the cursor even when parsing throws, before runCatching turns
        // the exception into null.
        try {
            cursorParser.parse(cursor)
        } finally {
            cursor?.close()
        }
    }.onFailure {
        reportAndLog(it)
    }.getOrNull()

    /**
     * Returns null when the query returns no cursor, when no row matches, when the column is
     * absent, or when any step throws.
     */
    override fun getSessionIdForUiTrace(uiTraceId: Long): String? {
        return databaseWrapper.runCatching {
            query(
                "apm_ui_traces",
                arrayOf("session_id"),
                "id = ?",
                arrayOf(uiTraceId.toString()),
                null,
                null,
                null
            )?.getUiTraceSessionId()
        }.onFailure {
            reportAndLog(it)
        }.getOrNull()
    }


    /**
     * Only the first row is read, because ids are looked up one at a time. The cursor is closed in
     * every case, including when reading throws.
     */
    private fun Cursor.getUiTraceSessionId(): String? {
        return try {
            var sessionId: String? = null
            if (moveToFirst()) {
                val sessionIdIndex = getColumnIndex("session_id")
                sessionId = when {
                    // If the column index is invalid (-1), the data doesn't exist in this
                    // record
                    sessionIdIndex < 0 -> {
                        null
                    }

                    else -> {
                        getString(sessionIdIndex)
                    }
                }
            }

            sessionId
        } finally {
            close()
        }
    }

    /**
     * Keeps only the newest limit web view traces among this session's ui traces and leaves other
     * sessions untouched; returns the delete result, or 0 on failure.
     */
    override fun trim(sessionId: String, limit: Int) = databaseWrapper.runCatching {
        databaseWrapper.delete(
            "apm_web_view_trace", trimmingWhereClause, arrayOf(sessionId, sessionId, limit.toString())
        )
    }.onFailure {
        reportAndLog(it)
    }.getOrDefault(0)

    override fun trimAll(limit: Int) = databaseWrapper.runCatching {
        // This trims across all sessions. With limit 2 and ids 7, 8 and 9, only row 7 is deleted.
        val whereClause = "id NOT IN (SELECT id FROM apm_web_view_trace ORDER BY id DESC  LIMIT ?)"

        val args = arrayOf(limit.toString())

        databaseWrapper.delete("apm_web_view_trace", whereClause, args)
    }.onFailure {
        reportAndLog(it)
    }.getOrDefault(0)

    /**
     * Deletes every web view trace row. A failure is reported and then swallowed, so callers get
     * no signal.
     */
    override fun clearAll() {
        databaseWrapper.runCatching {
            delete("apm_web_view_trace", null, null)
        }.onFailure {
            reportAndLog(it)
        }
    }

    /**
     * Each database failure goes to both the SDK logger and the non-fatal diagnostics channel,
     * under the same message.
     */
    private fun reportAndLog(it: Throwable) {
        logger.logSDKErrorProtected("APM WebViewTraces Database error", it)
        IBGDiagnostics.reportNonFatal(it, "APM WebViewTraces Database error")
    }
}
