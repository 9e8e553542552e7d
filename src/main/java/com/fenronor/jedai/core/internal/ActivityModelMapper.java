package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.ActivityModel;
import com.fenronor.jedai.common.ActivityType;
import com.fenronor.jedai.common.VehicleType;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.mapper.Mapper;

/**
 * Reads an activity from a cursor row of the Activity table joined with its start and stop
 * locations (StartTimestamp, StartTimestampLocal, StopTimestamp, StopTimestampLocal, ActivityType
 * as an ActivityEvent type bit, VehicleType as the VehicleType ordinal, and the locations' columns
 * prefixed with Start / Stop).
 */
public final class ActivityModelMapper implements Mapper<Cursor, ActivityModel> {
    @Override
    public ActivityModel mapFrom(Cursor cursor) {
        return fromCursor(cursor);
    }

    public ActivityModel fromCursor(Cursor cursor) {
        long start = LocationModelMapper.getLong(cursor, "StartTimestamp", 0L);
        long stop = LocationModelMapper.getLong(cursor, "StopTimestamp", start);
        long startLocal = LocationModelMapper.getLong(cursor, "StartTimestampLocal", start);
        long stopLocal = LocationModelMapper.getLong(cursor, "StopTimestampLocal", stop);
        int activity = (int) LocationModelMapper.getLong(cursor, "ActivityType", 0L);
        int vehicle = (int) LocationModelMapper.getLong(cursor, "VehicleType", 0L);
        VehicleType[] vehicles = VehicleType.values();
        return new ActivityModel(start, stop,
                LocationModelMapper.fromCursor(cursor, "Start", start),
                LocationModelMapper.fromCursor(cursor, "Stop", stop),
                ActivityType.valueOf(ActivityEvent.activityToString(activity)),
                vehicle >= 0 && vehicle < vehicles.length ? vehicles[vehicle] : VehicleType.UNDEFINED,
                startLocal - start, stopLocal - stop);
    }
}
