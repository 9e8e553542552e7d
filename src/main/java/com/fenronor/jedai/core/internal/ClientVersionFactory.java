package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClientVersionFactory implements Factory {
    private final Provider<DatabaseApi> apiProvider;

    private ClientVersionFactory(Provider<DatabaseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        return new ClientVersion(apiProvider.get());
    }

    public static ClientVersionFactory create(Provider<DatabaseApi> apiProvider) {
        return new ClientVersionFactory(apiProvider);
    }
}
