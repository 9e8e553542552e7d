/*
 * Dagger factory that builds a BinaryPayloadStore from the DatabaseApi its provider supplies; each
 * get call reads the provider anew and returns a fresh store, and instances come only from the
 * static create method.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BinaryPayloadFactory implements Factory {
    private final Provider<DatabaseApi> dbProvider;

    private BinaryPayloadFactory(Provider<DatabaseApi> db) {
        dbProvider = db;
    }

    public static BinaryPayloadFactory create(Provider<DatabaseApi> db) {
        return new BinaryPayloadFactory(db);
    }

    @Override
    public final Object get() {
        return new BinaryPayloadStore(dbProvider.get());
    }
}
