package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResultStore_Factory implements Factory {
    private final Provider<DatabaseApi> apiProvider;

    private ResultStore_Factory(Provider<DatabaseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        return new ResultStore(
                apiProvider.get());
    }

    public static ResultStore_Factory create(Provider<DatabaseApi> apiProvider) {
        return new ResultStore_Factory(apiProvider);
    }
}
