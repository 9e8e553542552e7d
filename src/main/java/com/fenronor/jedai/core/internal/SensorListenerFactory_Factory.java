package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SensorListenerFactory_Factory implements Factory<SensorListenerFactory> {
    private final Provider<Handler> handlerProvider;
    private final Provider<SensorForwarder> managerProvider;
    private final Provider<MaxMerger> mergeProvider;
    private final Provider<SensorRegistration> registrationProvider;

    private SensorListenerFactory_Factory(Provider<SensorRegistration> registrationProvider, Provider<SensorForwarder> managerProvider, Provider<MaxMerger> mergeProvider, Provider<Handler> handlerProvider) {
        this.registrationProvider = registrationProvider;
        this.managerProvider = managerProvider;
        this.mergeProvider = mergeProvider;
        this.handlerProvider = handlerProvider;
    }

    public static SensorListenerFactory_Factory create(Provider<SensorRegistration> registrationProvider, Provider<SensorForwarder> managerProvider, Provider<MaxMerger> mergeProvider, Provider<Handler> handlerProvider) {
        return new SensorListenerFactory_Factory(registrationProvider, managerProvider, mergeProvider, handlerProvider);
    }

    @Override
    public SensorListenerFactory get() {
        return new SensorListenerFactory(this.registrationProvider.get(), this.managerProvider.get(), this.mergeProvider.get(), this.handlerProvider.get());
    }
}
