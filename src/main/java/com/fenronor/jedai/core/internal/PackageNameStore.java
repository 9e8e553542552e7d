package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Holds what its factory builds it from. */
public final class PackageNameStore {
    private final DatabaseApi databaseApi;

    public PackageNameStore(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
