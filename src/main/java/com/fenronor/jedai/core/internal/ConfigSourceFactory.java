package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigSourceFactory implements Factory<ConfigSource> {
    private final Provider<DatabaseApi> databaseApi;

    private ConfigSourceFactory(Provider<DatabaseApi> databaseApi) {
        this.databaseApi = databaseApi;
    }

    public static ConfigSourceFactory create(Provider<DatabaseApi> databaseApi) {
        return new ConfigSourceFactory(databaseApi);
    }

    @Override
    public ConfigSource get() {
        return new ConfigSource(this.databaseApi.get());
    }
}
