package com.fenronor.jedai.extension

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger

/** Queries DeepMs runs on the SDK's own database (activities, visits, campaign activity). */
object CursorHelper {
    private val logger = JedAILogger.getLogger(CursorHelper::class.java)

    class DriveStats {
        var dailyDriveTime = 0L
        var dailyRides = 0L
        var weeklyDriveTime = 0L
        var weeklyRides = 0L
        var weeklyDays = 0L
        var earliestStart = 0L
        var earliestEnd = 0L
        var latestStart = 0L
        var latestEnd = 0L
    }

    /** Average seconds per day at work on work days and on weekend days. */
    class DrivingWeekSummary {
        var weekDays = 0L
        var weekEnds = 0L
    }

    /** Average seconds per day at home: overall, evenings, work-day and weekend daytime. */
    class HomeVisitSummary {
        var total = 0L
        var evenings = 0L
        var weekDays = 0L
        var weekEnds = 0L
    }

    /** Null when the query fails; failures are logged. */
    @JvmStatic
    fun rawQuery(db: SQLiteDatabase, sql: String): Cursor? = try {
        db.rawQuery(sql, null)
    } catch (e: Exception) {
        logger.warning(e.toString())
        null
    }

    /**
     * Campaign notifications of the last [days] days from the JemaActivity table, one row:
     * triggers, clicks, click ratio, notifications shown and clicks on them.
     */
    @JvmStatic
    fun buildNotificationStatsQuery(days: Long): String =
        "WITH recent AS (SELECT ActivityType FROM JemaActivity WHERE Timestamp > " +
            "(CAST(STRFTIME('%s','now') AS INTEGER) - $days*24*60*60) * 1000), \n" +
            "counts AS (SELECT SUM(ActivityType='Triggered') triggers, SUM(ActivityType='Clicked') clicks, " +
            "SUM(ActivityType='Accepted') shown FROM recent) \n" +
            "SELECT COALESCE(triggers,0), COALESCE(clicks,0), CAST(COALESCE(clicks,0) AS REAL)/MAX(1,COALESCE(triggers,0)), " +
            "COALESCE(shown,0), COALESCE(clicks,0) FROM counts"

    @JvmStatic
    fun logNotificationStats(
        label: String, allNotifications: Int, ownNotifications: Int, allClicks: Int, ownClicks: Int,
        triggers: Int, clicks: Int
    ) = logger.info(
        "Notifications $label: all=$allNotifications, own=$ownNotifications, allClicks=$allClicks, " +
            "ownClicks=$ownClicks, triggers=$triggers, clicks=$clicks"
    )

    /**
     * Stores the usual routine of [weekDay] (Calendar.DAY_OF_WEEK) from the home and work visits
     * of the last 30 days.
     */
    @JvmStatic
    fun updateDayOfWeekStats(context: Context, weekDay: Int) {
        val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe ?: return
        fun visits(type: String): List<Pair<Long, Long>> {
            val list = ArrayList<Pair<Long, Long>>()
            rawQuery(
                db, "SELECT EnterTimestampLocal, ExitTimestampLocal FROM Visit v LEFT JOIN VisitedPois vp " +
                    "ON vp._id=v.PoiId WHERE vp.Type='$type' AND ExitTimestampLocal > " +
                    "${DeepMs.localTimeMillis() - 2592000000L} AND ExitTimestampLocal > EnterTimestampLocal"
            )?.use { c -> while (c.moveToNext()) list.add(c.getLong(0) to c.getLong(1)) }
            return list
        }
        LocalDatabase.saveRoutine(context, weekDay - 1, visits("my_home"), visits("my_work"))
    }
}
