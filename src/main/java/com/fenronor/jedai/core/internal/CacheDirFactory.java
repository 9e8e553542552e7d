package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CacheDirFactory implements Factory {
    private final Provider<DatabaseApi> provider;

    private CacheDirFactory(Provider<DatabaseApi> provider) {
        this.provider = provider;
    }

    public static CacheDirFactory create(Provider<DatabaseApi> provider) {
        return new CacheDirFactory(provider);
    }

    @Override
    public final Object get() {
        return new DatabaseCache(provider.get());
    }
}
