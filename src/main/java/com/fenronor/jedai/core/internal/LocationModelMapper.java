package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.LocationModel;
import com.fenronor.jedai.common.mapper.Mapper;

/**
 * Reads a stored location from a cursor row of the Location table (columns Timestamp,
 * TimestampLocal, Latitude, Longitude, Speed, Bearing, Altitude, GeoHash). A prefix selects the
 * aliased columns of a joined location, e.g. "Start" for StartLatitude. Absent or null optional
 * columns give the model's defaults (speed/bearing -1, altitude 0, empty geohash).
 */
public final class LocationModelMapper implements Mapper<Cursor, LocationModel> {
    @Override
    public LocationModel mapFrom(Cursor cursor) {
        return fromCursor(cursor);
    }

    public static LocationModel fromCursor(Cursor cursor) {
        return fromCursor(cursor, "", -1L);
    }

    /** Reads the location whose columns carry the given prefix; fallbackTime is used when it has no Timestamp. */
    static LocationModel fromCursor(Cursor cursor, String prefix, long fallbackTime) {
        long timestamp = getLong(cursor, prefix + "Timestamp", fallbackTime);
        long local = getLong(cursor, prefix + "TimestampLocal", timestamp);
        return new LocationModel(timestamp,
                getDouble(cursor, prefix + "Latitude", 0.0),
                getDouble(cursor, prefix + "Longitude", 0.0),
                getDouble(cursor, prefix + "Speed", -1.0),
                getDouble(cursor, prefix + "Bearing", -1.0),
                getDouble(cursor, prefix + "Altitude", 0.0),
                local - timestamp,
                getString(cursor, prefix + "GeoHash", ""));
    }

    static long getLong(Cursor cursor, String column, long fallback) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? fallback : cursor.getLong(index);
    }

    static double getDouble(Cursor cursor, String column, double fallback) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? fallback : cursor.getDouble(index);
    }

    static String getString(Cursor cursor, String column, String fallback) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? fallback : cursor.getString(index);
    }
}
