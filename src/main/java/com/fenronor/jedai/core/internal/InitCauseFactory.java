package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitCauseFactory implements Factory<CauseInitializer> {

    private final Provider<Context> context;
    private final Provider<DeviceProperties> getCurrentDeviceVersion;
    private final Provider<ActivityTransitionManager> getActivityTransitionManager;
    private final Provider<CapacityRunner> runnerPort;

    private InitCauseFactory(Provider<Context> context, Provider<DeviceProperties> getCurrentDeviceVersion, Provider<ActivityTransitionManager> getActivityTransitionManager, Provider<CapacityRunner> runnerPort) {
        super();
        this.context = context;
        this.getCurrentDeviceVersion = getCurrentDeviceVersion;
        this.getActivityTransitionManager = getActivityTransitionManager;
        this.runnerPort = runnerPort;

    }

    public static InitCauseFactory create(Provider<Context> context, Provider<DeviceProperties> getCurrentDeviceVersion, Provider<ActivityTransitionManager> getActivityTransitionManager, Provider<CapacityRunner> runnerPort) {
        return new InitCauseFactory(context, getCurrentDeviceVersion, getActivityTransitionManager, runnerPort);
    }

    @Override public final CauseInitializer get() {
        context.get();
        DeviceProperties properties = getCurrentDeviceVersion.get();
        ActivityTransitionManager manager = getActivityTransitionManager.get();
        CapacityRunner runner = runnerPort.get();
        return new CauseInitializer(properties, manager, runner);
    }

}
