package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HandlerBackedAdapterFactory implements Factory<HandlerBackedAdapter> {

    private final Provider<AdapterBuilder> builderProvider;

    private final Provider<WindowedSensorSource> sensorSourceProvider;

    private final Provider<BoundsCalculator> boundsProvider;

    private final Provider<Handler> handlerProvider;

    private HandlerBackedAdapterFactory(Provider<AdapterBuilder> builderProvider, Provider<WindowedSensorSource> sensorSourceProvider, Provider<BoundsCalculator> boundsProvider, Provider<Handler> handlerProvider) {
        this.builderProvider = builderProvider;
        this.sensorSourceProvider = sensorSourceProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public HandlerBackedAdapter get() {
        return new HandlerBackedAdapter(builderProvider.get(), sensorSourceProvider.get(), boundsProvider.get(), handlerProvider.get());
    }

    public static HandlerBackedAdapterFactory create(Provider<AdapterBuilder> builderProvider, Provider<WindowedSensorSource> sensorSourceProvider, Provider<BoundsCalculator> boundsProvider, Provider<Handler> handlerProvider) {
        return new HandlerBackedAdapterFactory(builderProvider, sensorSourceProvider, boundsProvider, handlerProvider);
    }

}
