package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoreDbAccess_Factory implements Factory {
    private final Provider<CoreDbRegistry> tagProvider;

    private CoreDbAccess_Factory(Provider<CoreDbRegistry> registry) {
        tagProvider = registry;
    }

    public static CoreDbAccess_Factory create(Provider<CoreDbRegistry> registry) {
        return new CoreDbAccess_Factory(registry);
    }

    @Override
    public final Object get() {
        return new CoreDbAccess(tagProvider.get());
    }
}
