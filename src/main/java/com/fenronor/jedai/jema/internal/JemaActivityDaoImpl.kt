/*
 * Stores and queries JemaActivity rows through DatabaseApi to track campaign quotas. Writes go
 * through insert with the entity's ContentValues. Every read builds SQL, binds string arguments
 * and hands rawQuery a Mapper made by the private mapper helper from a cursor lambda. Single-row
 * reads go through takeFirst, either into a JemaActivityEntity via ActivityCursorMapper and
 * ActivityReader or into a Count column value. The companion object holds the activity type
 * strings and the SQL builders for the quota window, whose campaign filter embeds quoted
 * identifiers directly in the query text.
 */
package com.fenronor.jedai.jema.internal

import android.database.Cursor
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.takeFirst
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.QuotaInterval

internal class JemaActivityDaoImpl(
    private val databaseApi: DatabaseApi
) : QuotaStorage {
    private val logger = JedAILogger.getLogger(JemaActivityDaoImpl::class.java)
    /**
     * Resolves to ActivityReader, and ActivityCursorMapper calls this property, so changing it
     * changes how getQuotaState builds entities.
     */
    internal val activityMapper: (android.database.Cursor) -> JemaActivityEntity = ActivityReader
    /**
     * Hands the cursor to takeFirst with an ActivityCursorMapper bound to this DAO, so
     * getQuotaState maps its row through activityMapper.
     */
    private val activityCursorMapper = { cursor: Cursor ->
        cursor.takeFirst(ActivityCursorMapper(this))
    }

    override fun sumQuotaValue(entity: JemaActivityEntity): Long {
        // Returns insert's code unchanged, so a value below 1 tells callers the row was not
        // written; the method only logs a warning and still returns that code.
        val insertCode = databaseApi.insert("JemaActivity", entity.toContentValues())
        if (insertCode < 1) {
            logger.warning("Failed to insert jemaActivity: {0} to database", entity.toString())
        }

        return insertCode
    }

    override fun getQuotaState(campaignIdentifier: String?): JemaActivityEntity? {
        // A null or empty identifier returns null without running any query.
        if (campaignIdentifier == null || campaignIdentifier.isEmpty()) {
            logger.warning(
                "Db is null or illegal campaigIdentifier:" +
                campaignIdentifier +
                ", deleting skipped"
            )

            return null
        }

        // Binds the campaign to the first placeholder and the Triggered type to the second.
        val selectionArgs = arrayOf(
            campaignIdentifier,
            TRIGGERED_TYPE
        )

        // Picks the newest Triggered row for the campaign: rows are sorted by Timestamp descending
        // and cut to one.
        return databaseApi.rawQuery(
            sql = """
                SELECT _id AS Id,
                    Timestamp,
                    TimestampLocal,
                    ActivityType,
                    CampaignIdentifier,
                    ExtraState
                FROM JemaActivity
                WHERE CampaignIdentifier == ? AND ActivityType == ?
                ORDER BY Timestamp DESC
                LIMIT 1
        """,
            selectionArgs = selectionArgs,
            mapper = mapper(activityCursorMapper)
        )
    }

    override fun getQuotaLastReset(campaignIdentifier: String?): Long {
        // A null or empty identifier yields -1 without a query, the same value returned when
        // rawQuery gives null.
        if (campaignIdentifier == null || campaignIdentifier.isEmpty()) {

            logger.warning(
                "Db is null or illegal campaigIdentifier:" +
                campaignIdentifier +
                ", deleting skipped"
            )

            return -1
        }

        val selectionArgs = arrayOf(
            campaignIdentifier,
            TRIGGERED_TYPE
        )

        // Counts the campaign's Triggered rows, e.g. three such rows give 3 in the Count column,
        // read as a Long.
        return databaseApi.rawQuery(
            sql = """
                SELECT COUNT(_id) AS $COUNT_COLUMN
                FROM JemaActivity
                WHERE CampaignIdentifier == ? AND ActivityType == ?
        """,
            selectionArgs = selectionArgs,
            mapper = mapper(readCountLong)
        ) ?: -1
    }

    override fun countQuotaUsed(campaignIds: Set<String>?, interval: QuotaInterval): Int {
        // When campaignIds is null or empty, the query spans all campaigns in the interval.
        val selectQuery = buildQuotaQuery(
            campaignIds
        )

        // Interval bounds are bound as strings to ?1 and ?2 and compared inclusively against
        // TimestampLocal.
        val selectionArgs = arrayOf(
            interval.from.toString(),
            interval.to.toString()
        )

        // Yields Accepted minus Timeout inside the window, e.g. 5 Accepted and 2 Timeout give 3,
        // and more timeouts than accepts give a negative count; a null result becomes 0.
        return databaseApi.rawQuery(
            sql = selectQuery,
            selectionArgs = selectionArgs,
            mapper = mapper(readCount)
        ) ?: 0
    }

    override fun getQuotaCounts(campaignId: String): Map<String, Int> {
        // Groups all of the campaign's rows by ActivityType, so each type appears once as a key,
        // e.g. Triggered to 4 and Accepted to 1.
        val query = """
            SELECT ActivityType, COUNT(*) AS $COUNT_COLUMN
            FROM JemaActivity
            WHERE CampaignIdentifier == ?
            GROUP BY ActivityType
                                    """

        val selectionArgs = arrayOf(
            campaignId
        )

        // Iterates every row into a list of type-to-count pairs, then toMap turns that list into
        // the result map.
        return databaseApi.rawQuery(
            sql = query,
            selectionArgs = selectionArgs,
            mapper = mapper { cursor -> buildList { cursor.iterate { add(readActivityCount(it)) } } }
        ).toMap()
    }

    /**
     * Builds an entity with a null argument and lets restore fill it from the current cursor row.
     */
    private object ActivityReader : (android.database.Cursor) -> JemaActivityEntity {
        override fun invoke(cursor: android.database.Cursor) = JemaActivityEntity(null).apply {
            restore(cursor)
        }
    }

    companion object {
        const val COUNT_COLUMN = "Count"
        const val TRIGGERED_TYPE = "Triggered"
        const val ACCEPTED_TYPE = "Accepted"
        const val TIMEOUT_TYPE = "Timeout"

        /**
         * Reads the Count column of the row supplied by takeFirst as a Long; getColumnIndexOrThrow
         * throws when that column is absent.
         */
        val readCountLong = { cursor: android.database.Cursor ->
            cursor.takeFirst { row ->
                row.getLong(
                    cursor.getColumnIndexOrThrow(COUNT_COLUMN)
                )
            }
        }

        /**
         * Same as readCountLong but reads the Count value as an Int.
         */
        val readCount = { cursor: android.database.Cursor ->
            cursor.takeFirst { it.getInt(it.getColumnIndexOrThrow(COUNT_COLUMN)) }
        }

        /**
         * Reads the current row into an ActivityType-to-Count pair without moving the cursor.
         */
        val readActivityCount = { cursor: android.database.Cursor ->
            cursor.getString(
                cursor.getColumnIndexOrThrow("ActivityType")
            ) to cursor.getInt(
                cursor.getColumnIndexOrThrow(COUNT_COLUMN)
            )
        }

        /**
         * The CTE keeps ActivityType for rows inside the window, counts Accepted and Timeout rows
         * separately and cross joins the two single-row counts to subtract them; the optional
         * campaign filter is appended to the first WHERE clause.
         */
        fun buildQuotaQuery(
            campaignIds: Set<String>?
        ): String {
            val filterByCampaign = when {
                campaignIds.isNullOrEmpty() -> ""
                else -> buildCampaignFilter(campaignIds)
            }

            return """
                WITH targetCampaigns AS (
                  SELECT ActivityType
                  FROM JemaActivity
                  WHERE TimestampLocal >= ?1 AND TimestampLocal <= ?2$filterByCampaign),
               acceptedCount AS (
                  SELECT COUNT(*) AS $COUNT_COLUMN
                  FROM targetCampaigns
                  WHERE ActivityType == "$ACCEPTED_TYPE"),
               timeoutCount AS (
                  SELECT COUNT(*) AS $COUNT_COLUMN
                  FROM targetCampaigns
                  WHERE ActivityType == "$TIMEOUT_TYPE")
            SELECT acceptedCount.$COUNT_COLUMN - timeoutCount.$COUNT_COLUMN AS $COUNT_COLUMN
            FROM acceptedCount, timeoutCount 
        """
        }

        /**
         * Builds an IN clause with each identifier quoted, e.g. {a} gives " AND CampaignIdentifier
         * IN ('a')", and {o'b, c} gives IN ('o''b', 'c') through joinToString's comma-space
         * separator.
         */
        fun buildCampaignFilter(campaignIds: Set<String>): String {
            val ids = when {
                campaignIds.size == 1 -> "'" + campaignIds.first().replace("'", "''") + "'"
                else -> campaignIds.joinToString(transform = SqlQuoter::quote)
            }

            return " AND CampaignIdentifier IN (" +
                ids +
                ")"
        }
    }

    /**
     * Adapts a cursor lambda to the Mapper interface that rawQuery expects; mapFrom simply applies
     * the lambda.
     */
    private fun <T> mapper(transform: (Cursor) -> T) = object : Mapper<Cursor, T> {
        override fun mapFrom(e: Cursor): T = transform(e)
    }

    private object SqlQuoter {
        // Single quotes are doubled so an identifier cannot break out of the SQL literal
        fun quote(value: String): String = "'${value.replace("'", "''")}'"
    }
}
