package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackgroundLocationWorkerFactory implements Factory {
    private final Provider<RegistryContext> utfProvider;
    private final Provider<AccumulatingSensorSource> sensorSourceProvider;
    private final Provider<BoundsCalculator> boundsProvider;
    private final Provider<Handler> handlerProvider;

    private BackgroundLocationWorkerFactory(Provider<RegistryContext> utfProvider, Provider<AccumulatingSensorSource> sensorSourceProvider, Provider<BoundsCalculator> boundsProvider, Provider<Handler> handlerProvider) {
        this.utfProvider = utfProvider;
        this.sensorSourceProvider = sensorSourceProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    public static BackgroundLocationWorkerFactory create(Provider<RegistryContext> utfProvider, Provider<AccumulatingSensorSource> sensorSourceProvider, Provider<BoundsCalculator> boundsProvider, Provider<Handler> handlerProvider) {
        return new BackgroundLocationWorkerFactory(utfProvider, sensorSourceProvider, boundsProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        return new BackgroundLocationWorker(utfProvider.get(), sensorSourceProvider.get(), boundsProvider.get(), handlerProvider.get());
    }
}
