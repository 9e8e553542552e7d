package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.LocationPoint;
import com.fenronor.jedai.common.PoiModel;
import com.fenronor.jedai.common.VisitModel;

/**
 * Reads a visit from a cursor row of the Visit table (_id, EnterTimestamp, EnterTimestampLocal,
 * ExitTimestamp, Latitude, Longitude, PoiId). The POI carries only its id here; the visit source
 * resolves it to the full POI.
 */
public final class onConfigUpdated implements VisitTable {
    @Override
    public VisitModel fromCursor(Cursor cursor) {
        long enter = LocationModelMapper.getLong(cursor, "EnterTimestamp", 0L);
        long enterLocal = LocationModelMapper.getLong(cursor, "EnterTimestampLocal", enter);
        int poiIndex = cursor.getColumnIndex("PoiId");
        PoiModel poi = poiIndex < 0 || cursor.isNull(poiIndex) ? null : new PoiModel(cursor.getInt(poiIndex), "", "", "", "", "");
        return new VisitModel((int) LocationModelMapper.getLong(cursor, "_id", 0L), enter,
                LocationModelMapper.getLong(cursor, "ExitTimestamp", enter),
                new LocationPoint(LocationModelMapper.getDouble(cursor, "Latitude", 0.0),
                        LocationModelMapper.getDouble(cursor, "Longitude", 0.0)),
                enterLocal - enter, poi);
    }
}
