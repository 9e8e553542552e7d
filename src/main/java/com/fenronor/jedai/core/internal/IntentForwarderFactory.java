/*
 * Dagger factory that fetches a DeviceStateBuffer from its provider on every get() call and wraps
 * it in a new IntentForwarder. The private constructor leaves create as the only way to build the
 * factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IntentForwarderFactory implements Factory {
    private final Provider<DeviceStateBuffer> bufferProvider;

    private IntentForwarderFactory(Provider<DeviceStateBuffer> bufferProvider) {
        this.bufferProvider = bufferProvider;
    }

    public static IntentForwarderFactory create(Provider<DeviceStateBuffer> bufferProvider) {
        return new IntentForwarderFactory(bufferProvider);
    }

    @Override
    public final Object get() {
        DeviceStateBuffer buffer = bufferProvider.get();

        return new IntentForwarder(buffer);
    }
}
