/*
 * Dagger factory that creates a new StatusMessageStore over the DatabaseApi from its provider each
 * time get is called; the provider is read at call time, not when create builds the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StatusMessageFactory implements Factory {
    private final Provider<DatabaseApi> dbProvider;

    private StatusMessageFactory(Provider<DatabaseApi> db) {
        dbProvider = db;
    }

    public static StatusMessageFactory create(Provider<DatabaseApi> db) {
        return new StatusMessageFactory(db);
    }

    @Override
    public final Object get() {
        return new StatusMessageStore(dbProvider.get());
    }
}
