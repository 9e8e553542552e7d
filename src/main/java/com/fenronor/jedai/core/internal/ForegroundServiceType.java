package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by ForegroundServiceTypeFactory around the database. */
public final class ForegroundServiceType {
    private final DatabaseApi databaseApi;

    public ForegroundServiceType(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
