package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class MessageWorkerC_Factory implements dagger.internal.Factory {
    private final dagger.internal.Provider<TraceSource> eventSourceProvider;

    private final dagger.internal.Provider<CapacityRunner> capacityRunnerProvider;

    private final dagger.internal.Provider<PassThroughBounds> boundsProvider;

    private final dagger.internal.Provider<Handler> handlerProvider;

    private MessageWorkerC_Factory(dagger.internal.Provider<TraceSource> eventSourceProvider, dagger.internal.Provider<CapacityRunner> capacityRunnerProvider, dagger.internal.Provider<PassThroughBounds> boundsProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.eventSourceProvider = eventSourceProvider;
        this.capacityRunnerProvider = capacityRunnerProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    public static MessageWorkerC_Factory create(dagger.internal.Provider<TraceSource> eventSourceProvider, dagger.internal.Provider<CapacityRunner> capacityRunnerProvider, dagger.internal.Provider<PassThroughBounds> boundsProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new MessageWorkerC_Factory(eventSourceProvider, capacityRunnerProvider, boundsProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        return new MessageWorkerC(eventSourceProvider.get(), capacityRunnerProvider.get(), boundsProvider.get(), handlerProvider.get());
    }
}
