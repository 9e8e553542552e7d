package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by ParamsFactory on the database API, which it keeps. */
public final class ParamsStore {
    private final DatabaseApi databaseApi;

    public ParamsStore(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
