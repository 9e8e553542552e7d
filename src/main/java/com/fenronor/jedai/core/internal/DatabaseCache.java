package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by DatabaseCacheFactory on the database API, which it keeps. */
public final class DatabaseCache {
    private final DatabaseApi databaseApi;

    public DatabaseCache(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
