package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoreDbAccess_Factory implements Factory {
    private final Provider<CoreDbRegistry> registryProvider;

    private CoreDbAccess_Factory(Provider<CoreDbRegistry> registry) {
        registryProvider = registry;
    }

    public static CoreDbAccess_Factory create(Provider<CoreDbRegistry> registry) {
        return new CoreDbAccess_Factory(registry);
    }

    @Override
    public final Object get() {
        return new CoreDbAccess(registryProvider.get());
    }
}
