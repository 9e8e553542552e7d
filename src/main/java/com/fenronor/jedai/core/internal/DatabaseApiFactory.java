/*
 * Supplies the database API to Dagger on each get() call. It pulls a JedAIDatabaseApi from the
 * provider, passes it to DatabaseModule.provideDatabaseApi and returns the result.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseApiFactory implements Factory {
    private final DatabaseModule module;
    private final Provider<JedAIDatabaseApi> provider;

    private DatabaseApiFactory(DatabaseModule databaseModule, Provider<JedAIDatabaseApi> databaseApiProvider) {
        this.module = databaseModule;
        this.provider = databaseApiProvider;
    }

    public static DatabaseApiFactory create(DatabaseModule databaseModule, Provider<JedAIDatabaseApi> databaseApiProvider) {
        return new DatabaseApiFactory(databaseModule, databaseApiProvider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so callers never receive null from this factory.
        return Preconditions.checkNotNullFromProvides(this.module.provideDatabaseApi(this.provider.get()));
    }
}
