package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResultFactory implements Factory {
    private final Provider<DatabaseApi> apiProvider;

    private ResultFactory(Provider<DatabaseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        return new ResultStore(
                apiProvider.get());
    }

    public static ResultFactory create(Provider<DatabaseApi> apiProvider) {
        return new ResultFactory(apiProvider);
    }
}
