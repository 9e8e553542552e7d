/*
 * Dagger factory that wraps a CapacityTracker, taken from its provider on each get(), in a new
 * AppEnabledChecker; every call gives a separate checker.
 */
package com.fenronor.jedai.core.internal;

public final class IsEnabledByAppFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<CapacityTracker> capacityProvider;

    private IsEnabledByAppFactory(dagger.internal.Provider<CapacityTracker> capacityProvider) {
        this.capacityProvider = capacityProvider;
    }

    @Override
    public final Object get() {
        return new AppEnabledChecker(capacityProvider.get());
    }

    public static IsEnabledByAppFactory create(dagger.internal.Provider<CapacityTracker> capacityProvider) {
        return new IsEnabledByAppFactory(capacityProvider);
    }
}
