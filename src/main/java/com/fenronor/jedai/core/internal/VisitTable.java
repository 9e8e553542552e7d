package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.VisitModel;

/** Reads a visit from a cursor row of the visits query (first argument of VisitIntervalCollector). */
public interface VisitTable {
    VisitModel fromCursor(Cursor cursor);
}
