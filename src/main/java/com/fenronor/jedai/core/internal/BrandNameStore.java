package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by BrandNameFactory on the database API, which it keeps. */
public final class BrandNameStore {
    private final DatabaseApi databaseApi;

    public BrandNameStore(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
