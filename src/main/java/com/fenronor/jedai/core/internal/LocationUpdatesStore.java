package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.database.DatabaseHelper;

/** Holds what its factory builds it from. */
public final class LocationUpdatesStore {
    private final DatabaseHelper databaseHelper;

    public LocationUpdatesStore(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }
}
