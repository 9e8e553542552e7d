/*
 * Dagger factory that wraps the DatabaseApi from its provider in a new DatabaseCache each time get
 * is called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatabaseCacheFactory implements Factory {
    private final Provider<DatabaseApi> provider;

    private DatabaseCacheFactory(Provider<DatabaseApi> provider) {
        this.provider = provider;
    }

    public static DatabaseCacheFactory create(Provider<DatabaseApi> provider) {
        return new DatabaseCacheFactory(provider);
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so two get calls give two distinct DatabaseCache objects.
        return new DatabaseCache(provider.get());
    }
}
