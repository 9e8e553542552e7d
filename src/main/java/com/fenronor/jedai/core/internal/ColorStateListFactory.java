package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ColorStateListFactory implements Factory {
    private final Provider<DatabaseApi> apiProvider;

    private ColorStateListFactory(Provider<DatabaseApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        return new ColorStates(apiProvider.get());
    }

    public static ColorStateListFactory create(Provider<DatabaseApi> apiProvider) {
        return new ColorStateListFactory(apiProvider);
    }
}
