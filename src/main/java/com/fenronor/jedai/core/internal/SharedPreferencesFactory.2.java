package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedPreferencesFactory implements Factory {
    private final Provider<CoreDbRegistry> tagProvider;

    private SharedPreferencesFactory(Provider<CoreDbRegistry> registry) {
        tagProvider = registry;
    }

    public static SharedPreferencesFactory create(Provider<CoreDbRegistry> registry) {
        return new SharedPreferencesFactory(registry);
    }

    @Override
    public final Object get() {
        return new CoreDbAccess(tagProvider.get());
    }
}
