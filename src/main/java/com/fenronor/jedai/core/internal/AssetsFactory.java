package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetsFactory implements Factory {
    private final Provider<DatabaseApi> apiProvider;

    private AssetsFactory(Provider<DatabaseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        return new Assets(apiProvider.get());
    }

    public static AssetsFactory create(Provider<DatabaseApi> apiProvider) {
        return new AssetsFactory(apiProvider);
    }
}
