package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceInfoCollector_Factory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<DeviceProperties> devicePropertiesProvider;

    private DeviceInfoCollector_Factory(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider) {
        this.contextProvider = contextProvider;
        this.devicePropertiesProvider = devicePropertiesProvider;
    }

    @Override
    public final Object get() {
        return new DeviceInfoCollector(
                contextProvider.get(),
                devicePropertiesProvider.get());
    }

    public static DeviceInfoCollector_Factory create(Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider) {
        return new DeviceInfoCollector_Factory(contextProvider, devicePropertiesProvider);
    }
}
