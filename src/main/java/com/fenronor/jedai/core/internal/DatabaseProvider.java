/*
 * Builds the database by asking DatabaseModule.provideDatabase for it, passing a DatabaseSource
 * taken from the injected provider. Nothing is cached here, so every get call runs the module
 * method again.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseProvider implements Factory {
    private final DatabaseModule module;
    private final Provider<DatabaseSource> sourceProvider;


    private DatabaseProvider(DatabaseModule module, Provider<DatabaseSource> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method
        // returns null, so callers of get never receive null.
        return Preconditions.checkNotNullFromProvides(module.provideDatabase(sourceProvider.get()));
    }

    public static DatabaseProvider create(DatabaseModule module,
                                          Provider<DatabaseSource> sourceProvider) {
        return new DatabaseProvider(module, sourceProvider);
    }
}
