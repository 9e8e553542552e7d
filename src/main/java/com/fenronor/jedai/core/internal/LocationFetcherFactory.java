package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationFetcherFactory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<DeviceProperties> devicePropertiesProvider;

    private final Provider<BufferedSensorSource> bufferedSourceProvider;

    private final Provider<JedAITask> taskProvider;

    private final Provider<Handler> handlerProvider;

    private LocationFetcherFactory(Provider<Context> contextProvider,
                                     Provider<DeviceProperties> devicePropertiesProvider,
                                     Provider<BufferedSensorSource> bufferedSourceProvider,
                                     Provider<JedAITask> taskProvider,
                                     Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.devicePropertiesProvider = devicePropertiesProvider;
        this.bufferedSourceProvider = bufferedSourceProvider;
        this.taskProvider = taskProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        return new LocationFetcher(contextProvider.get(), devicePropertiesProvider.get(), bufferedSourceProvider.get(), taskProvider.get(), handlerProvider.get());
    }

    public static LocationFetcherFactory create(Provider<Context> contextProvider,
                                                  Provider<DeviceProperties> devicePropertiesProvider,
                                                  Provider<BufferedSensorSource> bufferedSourceProvider,
                                                  Provider<JedAITask> taskProvider,
                                                  Provider<Handler> handlerProvider) {
        return new LocationFetcherFactory(contextProvider, devicePropertiesProvider, bufferedSourceProvider, taskProvider, handlerProvider);
    }
}
