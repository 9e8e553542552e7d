package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by DatabaseSessionFactory around the database. */
public final class DatabaseSession {
    private final DatabaseApi databaseApi;

    public DatabaseSession(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
