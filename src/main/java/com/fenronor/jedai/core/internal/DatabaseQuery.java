package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Holds what its factory builds it from. */
public final class DatabaseQuery {
    private final DatabaseApi databaseApi;

    public DatabaseQuery(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
