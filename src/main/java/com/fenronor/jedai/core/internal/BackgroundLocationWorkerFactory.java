/*
 * Dagger factory for BackgroundLocationWorker. create stores four providers, and each get resolves
 * them and builds a fresh worker, so no worker is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackgroundLocationWorkerFactory implements Factory {
    private final Provider<RegistryContext> registryContextProvider;
    private final Provider<AccumulatingSensorSource> sensorSourceProvider;
    private final Provider<BoundsCalculator> boundsProvider;
    private final Provider<Handler> handlerProvider;

    /**
     * Private; callers go through create.
     */
    private BackgroundLocationWorkerFactory(Provider<RegistryContext> registryContextProvider, Provider<AccumulatingSensorSource> sensorSourceProvider, Provider<BoundsCalculator> boundsProvider, Provider<Handler> handlerProvider) {
        this.registryContextProvider = registryContextProvider;
        this.sensorSourceProvider = sensorSourceProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    public static BackgroundLocationWorkerFactory create(Provider<RegistryContext> registryContextProvider, Provider<AccumulatingSensorSource> sensorSourceProvider, Provider<BoundsCalculator> boundsProvider, Provider<Handler> handlerProvider) {
        return new BackgroundLocationWorkerFactory(registryContextProvider, sensorSourceProvider, boundsProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // Providers are resolved in constructor-argument order: registry context, sensor source,
        // bounds calculator, then handler. If one of them throws, construction stops before any
        // worker exists.
        return new BackgroundLocationWorker(registryContextProvider.get(), sensorSourceProvider.get(), boundsProvider.get(), handlerProvider.get());
    }
}
