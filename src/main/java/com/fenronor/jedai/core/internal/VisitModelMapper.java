package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.PoiModel;

/** Reads the POI of a visit from a cursor row. */
public final class VisitModelMapper {
    public PoiModel fromCursor(Cursor cursor) {
        return CursorPoiMapper.toPoiModel(cursor);
    }
}
