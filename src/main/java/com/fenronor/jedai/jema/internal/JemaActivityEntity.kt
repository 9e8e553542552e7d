package com.fenronor.jedai.jema.internal

import android.content.ContentValues
import android.database.Cursor

/**
 * One row of the JemaActivity table: an interaction [status] of a [campaign] at [timestamp], with
 * the local wall-clock time [resetAt] and the notification key/values [kvpString].
 */
internal class JemaActivityEntity(offset: Int?) {
    /** Order matters: JemaUtils.campaignEventPair maps the ordinal to the script handler name. */
    enum class JemaStatus { Unknown, Detected, Triggered, Accepted, Clicked, Timeout, Conversion, Canceled, Dismissed, InfluencedOpen }

    var id: Long = 0
    var status: JemaStatus = JemaStatus.Unknown
    var campaign: String? = null
    var timestamp: Long = 0
    var offset: Int = offset ?: 0
    var resetAt: Long = 0
    var kvpString: String? = null

    fun toContentValues() = ContentValues().apply {
        put("Timestamp", timestamp)
        put("TimestampLocal", resetAt)
        put("ActivityType", status.name)
        put("CampaignIdentifier", campaign)
        put("ExtraState", kvpString)
    }

    /** Fills the fields from the cursor's current row (columns as selected by JemaActivityDaoImpl). */
    fun restore(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"))
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("Timestamp"))
        resetAt = cursor.getLong(cursor.getColumnIndexOrThrow("TimestampLocal"))
        status = runCatching { JemaStatus.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("ActivityType"))) }
            .getOrDefault(JemaStatus.Unknown)
        campaign = cursor.getString(cursor.getColumnIndexOrThrow("CampaignIdentifier"))
        kvpString = cursor.getString(cursor.getColumnIndexOrThrow("ExtraState"))
        offset = (resetAt - timestamp).toInt()
    }

    override fun toString() =
        "JemaActivityEntity(id=$id, status=$status, campaign=$campaign, timestamp=$timestamp, resetAt=$resetAt, kvp=$kvpString)"
}
