package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by ConfigSourceFactory around the database. */
public final class ConfigSource {
    private final DatabaseApi databaseApi;

    public ConfigSource(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
