package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class TraceEventHandlerFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<TraceSource> eventSourceProvider;

    private final dagger.internal.Provider<CapacityRunner> capacityRunnerProvider;

    private final dagger.internal.Provider<PassThroughBounds> boundsProvider;

    private final dagger.internal.Provider<Handler> handlerProvider;

    private TraceEventHandlerFactory(dagger.internal.Provider<TraceSource> eventSourceProvider, dagger.internal.Provider<CapacityRunner> capacityRunnerProvider, dagger.internal.Provider<PassThroughBounds> boundsProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.eventSourceProvider = eventSourceProvider;
        this.capacityRunnerProvider = capacityRunnerProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    public static TraceEventHandlerFactory create(dagger.internal.Provider<TraceSource> eventSourceProvider, dagger.internal.Provider<CapacityRunner> capacityRunnerProvider, dagger.internal.Provider<PassThroughBounds> boundsProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new TraceEventHandlerFactory(eventSourceProvider, capacityRunnerProvider, boundsProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        return new MessageWorkerC(eventSourceProvider.get(), capacityRunnerProvider.get(), boundsProvider.get(), handlerProvider.get());
    }
}
