/*
 * Dagger factory that assembles a SensorNotifier from a sensor manager, device properties, a
 * system time source and a JedAITask. create stores five providers. Each get call reads them in
 * field order and constructs a new notifier, so no notifier is reused between calls.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SensorNotifierFactory implements Factory<SensorNotifier> {

    private final Provider<SensorManager> sensorManagerProvider;

    private final Provider<DeviceProperties> devicePropertiesProvider;

    private final Provider<SystemTime> systemTimeProvider;

    private final Provider<CbListenerHolder> cbListenerHolderProvider;

    private final Provider<JedAITask> taskProvider;

    private SensorNotifierFactory(Provider<SensorManager> sensorManagerProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<SystemTime> systemTimeProvider, Provider<CbListenerHolder> cbListenerHolderProvider, Provider<JedAITask> taskProvider) {
        this.sensorManagerProvider = sensorManagerProvider;
        this.devicePropertiesProvider = devicePropertiesProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.cbListenerHolderProvider = cbListenerHolderProvider;
        this.taskProvider = taskProvider;
    }

    @Override
    public SensorNotifier get() {
        // The first three values are fetched into locals before the holder provider is queried, so
        // the providers are read in a fixed order, with the task provider read last.
        SensorManager sensorManager = sensorManagerProvider.get();
        DeviceProperties deviceProperties = devicePropertiesProvider.get();
        SystemTime systemTime = systemTimeProvider.get();
        // Obtained but not passed on to the notifier.
        cbListenerHolderProvider.get();
        // The task is passed last, matching the parameter order of the SensorNotifier constructor.
        return new SensorNotifier(sensorManager, deviceProperties, systemTime, taskProvider.get());
    }

    public static SensorNotifierFactory create(Provider<SensorManager> sensorManagerProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<SystemTime> systemTimeProvider, Provider<CbListenerHolder> cbListenerHolderProvider, Provider<JedAITask> taskProvider) {
        return new SensorNotifierFactory(sensorManagerProvider, devicePropertiesProvider, systemTimeProvider, cbListenerHolderProvider, taskProvider);
    }

}
