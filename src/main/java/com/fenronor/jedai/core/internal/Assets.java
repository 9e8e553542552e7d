package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by AssetsFactory on the database API, which it keeps. */
public final class Assets {
    private final DatabaseApi databaseApi;

    public Assets(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
