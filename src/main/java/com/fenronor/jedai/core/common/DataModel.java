package com.fenronor.jedai.core.common;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

/** A record stored as one database row: written with {@link #toContentValues}, read back with {@link #restore}. */
public interface DataModel {
    void restore(@NonNull Cursor cursor);

    @NonNull
    ContentValues toContentValues();
}
