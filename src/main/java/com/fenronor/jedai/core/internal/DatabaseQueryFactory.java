/*
 * Builds a DatabaseQuery for dependency injection. create keeps a DatabaseApi provider, and each
 * get call constructs a DatabaseQuery around whatever that provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A creator of a {@link DatabaseQuery}.
 */
public final class DatabaseQueryFactory implements Factory<DatabaseQuery> {
    private final Provider<DatabaseApi> databaseApiProvider;

    private DatabaseQueryFactory(Provider<DatabaseApi> databaseApiProvider) {
        this.databaseApiProvider = databaseApiProvider;
    }

    @Override
    public DatabaseQuery get() {
        // A new DatabaseQuery is made on every call, and nothing is cached here.
        return new DatabaseQuery(databaseApiProvider.get());
    }

    public static DatabaseQueryFactory create(Provider<DatabaseApi> databaseApiProvider) {
        return new DatabaseQueryFactory(databaseApiProvider);
    }
}
