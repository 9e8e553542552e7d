package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextDevicePropertiesFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<DeviceProperties> devicePropertiesProvider;

    private ContextDevicePropertiesFactory(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider) {
        this.contextProvider = contextProvider;
        this.devicePropertiesProvider = devicePropertiesProvider;
    }

    @Override
    public final Object get() {
        return new DeviceContext(
                contextProvider.get(),
                devicePropertiesProvider.get());
    }

    public static ContextDevicePropertiesFactory create(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider) {
        return new ContextDevicePropertiesFactory(contextProvider, devicePropertiesProvider);
    }
}
