package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShowErrorFactory implements Factory {
    private final Provider<DatabaseApi> apiProvider;

    private ShowErrorFactory(Provider<DatabaseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        return new ErrorNotification(apiProvider.get());
    }

    public static ShowErrorFactory create(Provider<DatabaseApi> apiProvider) {
        return new ShowErrorFactory(apiProvider);
    }
}
