package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

/** Built by DatabaseStoreFactory and DatabaseStore_Factory from its providers; keeps what it is given. */
public final class DatabaseStore {
    private final DatabaseApi databaseApi;

    public DatabaseStore(DatabaseApi databaseApi) {
        this.databaseApi = databaseApi;
    }
}
