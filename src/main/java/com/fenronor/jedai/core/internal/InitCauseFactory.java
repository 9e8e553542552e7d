/*
 * Dagger factory that assembles a new CauseInitializer on each get call from device properties, an
 * activity transition manager and a capacity runner. The four providers are stored unresolved by
 * create and are queried only inside get, so each initializer receives whatever instances those
 * providers hand out at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitCauseFactory implements Factory<CauseInitializer> {

    private final Provider<Context> context;
    private final Provider<DeviceProperties> deviceProperties;
    private final Provider<ActivityTransitionManager> activityTransitionManager;
    private final Provider<CapacityRunner> capacityRunner;

    private InitCauseFactory(Provider<Context> context, Provider<DeviceProperties> deviceProperties, Provider<ActivityTransitionManager> activityTransitionManager, Provider<CapacityRunner> capacityRunner) {
        super();
        this.context = context;
        this.deviceProperties = deviceProperties;
        this.activityTransitionManager = activityTransitionManager;
        this.capacityRunner = capacityRunner;

    }

    public static InitCauseFactory create(Provider<Context> context, Provider<DeviceProperties> deviceProperties, Provider<ActivityTransitionManager> activityTransitionManager, Provider<CapacityRunner> capacityRunner) {
        return new InitCauseFactory(context, deviceProperties, activityTransitionManager, capacityRunner);
    }

    /**
     * The Context provider is called first. Only the three results after it reach the
     * CauseInitializer constructor, and they are passed in the order they were resolved.
     */
    @Override public final CauseInitializer get() {
        context.get();
        DeviceProperties properties = deviceProperties.get();
        ActivityTransitionManager manager = activityTransitionManager.get();
        CapacityRunner runner = capacityRunner.get();
        return new CauseInitializer(properties, manager, runner);
    }

}
