package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.PoiModel;
import com.fenronor.jedai.common.VisitModel;
import com.fenronor.jedai.common.mapper.Mapper;

/** Reads visits (as a cursor mapper) and the POI of a visit from cursor rows. */
public final class VisitModelMapper implements Mapper<Cursor, VisitModel> {
    private final VisitTable visits = new onConfigUpdated();

    @Override
    public VisitModel mapFrom(Cursor cursor) {
        return visits.fromCursor(cursor);
    }

    public PoiModel fromCursor(Cursor cursor) {
        return CursorPoiMapper.toPoiModel(cursor);
    }
}
