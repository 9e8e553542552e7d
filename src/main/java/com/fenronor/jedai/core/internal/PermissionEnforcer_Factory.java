package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionEnforcer_Factory implements Factory {
    private final Provider<CapacityEnsurer> capacityProvider;

    private PermissionEnforcer_Factory(Provider<CapacityEnsurer> capacityProvider) {
        this.capacityProvider = capacityProvider;
    }

    public static PermissionEnforcer_Factory create(Provider<CapacityEnsurer> capacityProvider) {
        return new PermissionEnforcer_Factory(capacityProvider);
    }

    @Override
    public final Object get() {
        // Each call wraps the current CapacityEnsurer in a new PermissionEnforcer.
        return new PermissionEnforcer(this.capacityProvider.get());
    }
}
