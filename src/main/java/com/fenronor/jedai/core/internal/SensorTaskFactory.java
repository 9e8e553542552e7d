/*
 * Dagger factory that builds a SensorTask from seven providers: the Android SensorManager, device
 * properties, system time, a sensor timer, a JedAITask, sensor capacity and an Android Handler.
 * The providers are stored as given by the static create method and are resolved only when get
 * runs, so the dependencies are fetched lazily. Every get call constructs a new SensorTask,
 * passing the resolved values in the order the fields are declared; whether two tasks share a
 * timer, handler or task depends on those providers' scoping.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SensorTaskFactory implements Factory {
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<DeviceProperties> propertiesProvider;
    private final Provider<SystemTime> timeProvider;
    private final Provider<SensorTimer> timerProvider;
    private final Provider<JedAITask> taskProvider;
    private final Provider<SensorCapacity> capacityProvider;
    private final Provider<Handler> handlerProvider;

    private SensorTaskFactory(Provider<SensorManager> sensorManager, Provider<DeviceProperties> properties, Provider<SystemTime> time, Provider<SensorTimer> timer, Provider<JedAITask> task, Provider<SensorCapacity> capacity, Provider<Handler> handler) {
        sensorManagerProvider = sensorManager;
        propertiesProvider = properties;
        timeProvider = time;
        timerProvider = timer;
        taskProvider = task;
        capacityProvider = capacity;
        handlerProvider = handler;
    }

    public static SensorTaskFactory create(Provider<SensorManager> sensorManagerProvider, Provider<DeviceProperties> deviceProperties, Provider<SystemTime> systemTime, Provider<SensorTimer> sensorTimerProvider, Provider<JedAITask> jedAITaskProvider, Provider<SensorCapacity> sensorCapacityProvider, Provider<Handler> handlerProvider) {
        return new SensorTaskFactory(sensorManagerProvider, deviceProperties, systemTime, sensorTimerProvider, jedAITaskProvider, sensorCapacityProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        return new SensorTask(sensorManagerProvider.get(), propertiesProvider.get(), timeProvider.get(), timerProvider.get(), taskProvider.get(), capacityProvider.get(), handlerProvider.get());
    }
}
