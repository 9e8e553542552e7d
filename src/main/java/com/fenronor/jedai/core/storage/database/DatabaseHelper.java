package com.fenronor.jedai.core.storage.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * Access to the SDK's SQLite database.
 */
@Keep
public interface DatabaseHelper {

    /**
     * @return sqLiteDatabase writable SQLiteDatabase.
     */
    @NotNull
    SQLiteDatabase getDatabase();


    /**
     * Handles a database error.
     */
    void handleError(Throwable throwable);

    /**
     * Closes the database's connection
     */
    void close();

    /**
     * @return sqLiteDatabase writable SQLiteDatabase. Do not change SQLiteDatabase to NonNull parameter
     */
    @Keep
    SQLiteDatabase getWritableDatabaseSafe();


    @Keep
    SQLiteDatabase getReadableDatabaseSafe();

    /**
     * Determines whether database is currently available
     */
    boolean isAvailable();
}
