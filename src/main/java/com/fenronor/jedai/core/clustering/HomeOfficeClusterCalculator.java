package com.fenronor.jedai.core.clustering;

import android.database.Cursor;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.db.DatabaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the user's home and office clusters from the clustered visits of the last
 * {@link #WINDOW_DAYS} days: home is the cluster with the most time in the night window (23:00 the
 * evening before to 07:00 of a visit's exit day), offices are the other clusters with at least
 * {@link #MIN_OFFICE_HOURS} hours in the working-hours window (09:00-17:00 of a visit's enter day)
 * on working days, most time first.
 */
@Keep
public class HomeOfficeClusterCalculator {
    private static final long WINDOW_DAYS = 60L;
    private static final long MIN_OFFICE_HOURS = 10L;
    private static final String VIEW = "ClusterVisitTimes";

    /** Run when the database is created: the clustered visits with their local times in seconds. */
    public static final String[] statements = {
            "CREATE VIEW IF NOT EXISTS " + VIEW + " AS SELECT cv.ClusterId AS ClusterId, v.Latitude AS Latitude,"
                    + " v.Longitude AS Longitude, v.NetCountry AS NetCountry, v.EnterTimestamp AS EnterTimestamp,"
                    + " v.ExitTimestamp AS ExitTimestamp, v.EnterTimestampLocal / 1000 AS StartLocal,"
                    + " v.ExitTimestampLocal / 1000 AS EndLocal"
                    + " FROM Visit v INNER JOIN ClusteredVisits cv ON v._id = cv.VisitId"
                    + " WHERE v.EnterTimestamp > 0 AND v.ExitTimestamp > 0"
    };

    // Per cluster: id, mean position, most frequent network country and the seconds inside the window.
    private static final String SELECT_CLUSTERS = "SELECT ClusterId, AVG(Latitude) AS Latitude, AVG(Longitude) AS Longitude,"
            + " (SELECT c.NetCountry FROM " + VIEW + " c WHERE c.ClusterId = t.ClusterId AND c.NetCountry IS NOT NULL"
            + " GROUP BY c.NetCountry ORDER BY COUNT(*) DESC LIMIT 1) AS Country,"
            + " SUM(MAX(0, MIN(EndLocal, WindowEnd) - MAX(StartLocal, WindowStart))) AS Seconds FROM ";

    private static final String HOME_QUERY = SELECT_CLUSTERS
            + "(SELECT *, CAST(strftime('%s', EndLocal, 'unixepoch', 'start of day', '-1 hours') AS INTEGER) AS WindowStart,"
            + " CAST(strftime('%s', EndLocal, 'unixepoch', 'start of day', '+7 hours') AS INTEGER) AS WindowEnd"
            + " FROM " + VIEW + " WHERE ExitTimestamp > CAST(? AS INTEGER) AND EnterTimestamp <= CAST(? AS INTEGER)) t"
            + " GROUP BY ClusterId HAVING Seconds > 0 ORDER BY Seconds DESC LIMIT 1";

    private static final String OFFICE_QUERY = SELECT_CLUSTERS
            + "(SELECT *, CAST(strftime('%s', StartLocal, 'unixepoch', 'start of day', '+9 hours') AS INTEGER) AS WindowStart,"
            + " CAST(strftime('%s', StartLocal, 'unixepoch', 'start of day', '+17 hours') AS INTEGER) AS WindowEnd,"
            + " CAST(strftime('%w', StartLocal, 'unixepoch') AS INTEGER) AS WeekDay"
            + " FROM " + VIEW + " WHERE ExitTimestamp > CAST(? AS INTEGER) AND EnterTimestamp <= CAST(? AS INTEGER)"
            + " AND ClusterId <> CAST(? AS INTEGER)) t WHERE {days}"
            + " GROUP BY ClusterId HAVING Seconds >= CAST(? AS INTEGER) ORDER BY Seconds DESC";

    private final DatabaseApi database;

    public HomeOfficeClusterCalculator(@NonNull DatabaseApi database) {
        this.database = database;
    }

    /** The home cluster as of {@code now}, null when no clustered visit covers a night. */
    @Nullable
    public ClusterData getHomeClusterData(long now) {
        List<ClusterData> clusters = database.rawQuery(HOME_QUERY,
                new String[]{String.valueOf(windowStart(now)), String.valueOf(now)}, HomeOfficeClusterCalculator::readAll);
        return clusters.isEmpty() ? null : clusters.get(0);
    }

    /**
     * The office clusters as of {@code now}, most time first. {@code workweekBegin} and
     * {@code workweekEnd} are SQLite week days (0 = Sunday); a begin after the end wraps the week.
     */
    @NonNull
    public List<ClusterData> getOfficeClusters(long homeClusterId, int workweekBegin, int workweekEnd, long now) {
        String days = workweekBegin <= workweekEnd
                ? "WeekDay BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)"
                : "(WeekDay >= CAST(? AS INTEGER) OR WeekDay <= CAST(? AS INTEGER))";
        return database.rawQuery(OFFICE_QUERY.replace("{days}", days), new String[]{String.valueOf(windowStart(now)),
                String.valueOf(now), String.valueOf(homeClusterId), String.valueOf(workweekBegin),
                String.valueOf(workweekEnd), String.valueOf(MIN_OFFICE_HOURS * 60 * 60)}, HomeOfficeClusterCalculator::readAll);
    }

    /** The cluster ids, in list order. */
    @NonNull
    public static List<Long> extractAllId(@NonNull List<ClusterData> clusters) {
        List<Long> ids = new ArrayList<>(clusters.size());
        for (ClusterData cluster : clusters) {
            ids.add(cluster.clusterId);
        }
        return ids;
    }

    private static long windowStart(long now) {
        return now - WINDOW_DAYS * 24 * 60 * 60 * 1000;
    }

    private static List<ClusterData> readAll(Cursor cursor) {
        List<ClusterData> clusters = new ArrayList<>();
        while (cursor.moveToNext()) {
            clusters.add(new ClusterData(cursor));
        }
        return clusters;
    }

    /** One cluster: its id, mean position and the country its visits were mostly in. */
    @Keep
    public static class ClusterData {
        public final long clusterId;
        public final double latitude;
        public final double longitude;
        @Nullable
        public final String country;

        /** Reads the current row of a cluster query. */
        public ClusterData(@NonNull Cursor cursor) {
            clusterId = cursor.getLong(cursor.getColumnIndexOrThrow("ClusterId"));
            latitude = cursor.getDouble(cursor.getColumnIndexOrThrow("Latitude"));
            longitude = cursor.getDouble(cursor.getColumnIndexOrThrow("Longitude"));
            country = cursor.getString(cursor.getColumnIndexOrThrow("Country"));
        }

        @NonNull
        @Override
        public String toString() {
            return "ClusterData{clusterId=" + clusterId + ", latitude=" + latitude + ", longitude=" + longitude
                    + ", country=" + country + '}';
        }
    }
}
