/*
 * Dagger factory that builds a new ForegroundServiceType on every get() call, taking a DatabaseApi
 * from its provider each time; the private constructor leaves create as the only way in.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

public final class ForegroundServiceTypeFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<DatabaseApi> databaseApiProvider;

    private ForegroundServiceTypeFactory(dagger.internal.Provider<DatabaseApi> databaseApiProvider) {
        this.databaseApiProvider = databaseApiProvider;
    }

    public static ForegroundServiceTypeFactory create(dagger.internal.Provider<DatabaseApi> databaseApiProvider) {
        return new ForegroundServiceTypeFactory(databaseApiProvider);
    }

    @Override
    public final Object get() {
        return new ForegroundServiceType(databaseApiProvider.get());
    }
}
