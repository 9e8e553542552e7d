/*
 * Dagger factory that takes a DeviceStateBuffer from its provider on every get() call and builds a
 * new SensorForwarder around it. Factories are built only through create, because the constructor
 * is private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SensorForwarderFactory implements Factory {

    private final Provider<DeviceStateBuffer> bufferProvider;

    private SensorForwarderFactory(Provider<DeviceStateBuffer> bufferProvider) {
        this.bufferProvider = bufferProvider;
    }

    public static SensorForwarderFactory create(Provider<DeviceStateBuffer> bufferProvider) {
        return new SensorForwarderFactory(bufferProvider);
    }

    @Override
    public final Object get() {
        DeviceStateBuffer buffer = bufferProvider.get();
        return new SensorForwarder(buffer);
    }
}
