package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by ResultStore_Factory around the database. */
public final class ResultStore {
    private final DatabaseApi databaseApi;

    public ResultStore(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
