/*
 * Dagger factory that wraps the DatabaseApi from its provider in a new DatabaseStore on each get
 * call, so the database is fetched when get runs rather than when create builds the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatabaseStoreFactory implements Factory {
    private final Provider<DatabaseApi> dbProvider;

    private DatabaseStoreFactory(Provider<DatabaseApi> db) {
        dbProvider = db;
    }

    public static DatabaseStoreFactory create(Provider<DatabaseApi> db) {
        return new DatabaseStoreFactory(db);
    }

    @Override
    public final Object get() {
        return new DatabaseStore(dbProvider.get());
    }
}
