/*
 * Dagger factory that builds a new MainLooperStore on every get call, using the DatabaseApi its
 * provider returns at that time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainLooperFactory implements Factory<MainLooperStore> {

    private final Provider<DatabaseApi> databaseApi;

    private MainLooperFactory(Provider<DatabaseApi> databaseApi) {
        super();
        this.databaseApi = databaseApi;

    }

    public static MainLooperFactory create(Provider<DatabaseApi> databaseApi) {
        return new MainLooperFactory(databaseApi);
    }

    /**
     * The provider is queried per call, so consecutive stores share a database only if the
     * provider itself returns a shared instance.
     */
    @Override public final MainLooperStore get() {
        DatabaseApi api = databaseApi.get();
        return new MainLooperStore(api);
    }

}
