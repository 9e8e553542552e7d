package com.fenronor.jedai.core.internal;

/** Checks whether the app enabled a capacity; built by {@link IsEnabledByAppFactory}. */
public final class AppEnabledChecker {
    private final CapacityTracker capacityTracker;

    public AppEnabledChecker(CapacityTracker capacityTracker) {
        this.capacityTracker = capacityTracker;
    }
}
