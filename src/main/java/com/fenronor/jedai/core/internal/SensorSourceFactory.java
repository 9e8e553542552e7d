/*
 * Dagger factory whose get() fetches a DeviceStateBuffer and returns a new BufferedSensorSource
 * over it, so the result listens through a LoggingLocationListener. create is the only way to
 * build the factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SensorSourceFactory implements Factory {

    private final Provider<DeviceStateBuffer> bufferProvider;

    private SensorSourceFactory(Provider<DeviceStateBuffer> bufferProvider) {
        this.bufferProvider = bufferProvider;
    }

    public static SensorSourceFactory create(Provider<DeviceStateBuffer> bufferProvider) {
        return new SensorSourceFactory(bufferProvider);
    }

    @Override
    public final Object get() {
        DeviceStateBuffer buffer = bufferProvider.get();
        return new BufferedSensorSource(buffer);
    }
}
