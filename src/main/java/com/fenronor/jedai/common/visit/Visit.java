/*
 * Describes one stay at a place: enter and exit times in two forms, a position with altitude and
 * accuracy, the matched place and how it was matched, and SIM and network country codes.
 */
package com.fenronor.jedai.common.visit;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Poi;

public interface Visit {
    long getId();
    long getEnterDateTime();
    long getExitDateTime();
    long getEnterDateTimeLocal();
    long getExitDateTimeLocal();
    double getLatitude();
    double getLongitude();
    double getAltitude();
    int getAccuracy();
    Poi getPoiModel();

    long getPoiId();
    int getPoiAlgorithmType();

    void setVisitPoi(Poi poi);

    String getSimCountry();

    String getNetCountry();

    @Override
    boolean equals(Object obj);
    /**
     * Fills this visit from the cursor's current row; restore and toContentValues together map a
     * visit to and from a database row.
     */
    void restore(Cursor cursor);
    ContentValues toContentValues();
    @Override
    @NonNull
    String toString();
}
