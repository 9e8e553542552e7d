package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatabaseWrapperFactory implements Factory<ConfigSource> {
    private final Provider<DatabaseApi> databaseApi;

    private DatabaseWrapperFactory(Provider<DatabaseApi> databaseApi) {
        this.databaseApi = databaseApi;
    }

    public static DatabaseWrapperFactory create(Provider<DatabaseApi> databaseApi) {
        return new DatabaseWrapperFactory(databaseApi);
    }

    @Override
    public ConfigSource get() {
        return new ConfigSource(this.databaseApi.get());
    }
}
