package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionFactory implements Factory {
    private final Provider<CapacityEnsurer> capacityProvider;

    private PermissionFactory(Provider<CapacityEnsurer> capacityProvider) {
        this.capacityProvider = capacityProvider;
    }

    public static PermissionFactory create(Provider<CapacityEnsurer> capacityProvider) {
        return new PermissionFactory(capacityProvider);
    }

    @Override
    public final Object get() {
        // Each call wraps the current CapacityEnsurer in a new PermissionEnforcer.
        return new PermissionEnforcer(this.capacityProvider.get());
    }
}
