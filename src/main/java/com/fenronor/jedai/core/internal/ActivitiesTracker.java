package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import kotlinx.coroutines.android.HandlerDispatcher;

/** Holds what its factory builds it from. */
public final class ActivitiesTracker {
    private final ProfileConfigurator profiles;
    private final DeviceProperties properties;
    private final HandlerDispatcher dispatcher;

    public ActivitiesTracker(ProfileConfigurator profiles, DeviceProperties properties, HandlerDispatcher dispatcher) {
        this.profiles = profiles;
        this.properties = properties;
        this.dispatcher = dispatcher;
    }
}
