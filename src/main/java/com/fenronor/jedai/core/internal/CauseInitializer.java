package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;

/** Built by InitCauseFactory from device properties, the activity transition manager and a capacity runner. */
public final class CauseInitializer {
    private final DeviceProperties deviceProperties;
    private final ActivityTransitionManager activityTransitionManager;
    private final CapacityRunner capacityRunner;

    public CauseInitializer(DeviceProperties deviceProperties, ActivityTransitionManager activityTransitionManager, CapacityRunner capacityRunner) {
        this.deviceProperties = deviceProperties;
        this.activityTransitionManager = activityTransitionManager;
        this.capacityRunner = capacityRunner;
    }
}
