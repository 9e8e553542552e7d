package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory that builds a new DeviceTaskRunner on every get call; it holds no instance
 * itself, so any sharing depends on the component using it.
 */
public final class DeviceTaskRunnerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<DeviceProperties> propertiesProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<JedAITask> taskProvider;

    private DeviceTaskRunnerFactory(Provider<Context> contextProvider, Provider<DeviceProperties> propertiesProvider, Provider<Handler> handlerProvider, Provider<JedAITask> taskProvider) {
        this.contextProvider = contextProvider;
        this.propertiesProvider = propertiesProvider;
        this.handlerProvider = handlerProvider;
        this.taskProvider = taskProvider;
    }

    public static DeviceTaskRunnerFactory create(Provider<Context> contextProvider, Provider<DeviceProperties> propertiesProvider, Provider<Handler> handlerProvider, Provider<JedAITask> taskProvider) {
        return new DeviceTaskRunnerFactory(contextProvider, propertiesProvider, handlerProvider, taskProvider);
    }

    @Override
    public final Object get() {
        // Providers are resolved on each call in constructor order, so the arguments must keep
        // DeviceTaskRunner's parameter order.
        return new DeviceTaskRunner(this.contextProvider.get(), this.propertiesProvider.get(), this.handlerProvider.get(), this.taskProvider.get());
    }
}
