/*
 * Dagger factory that builds a new StepEventHandler on every get() call from four providers: step
 * source, CapacityTaskImpl executor, PassThroughBounds and Handler. Each provider is queried at
 * call time, so the handler is wired with whatever instances those providers return then. The
 * constructor is private, so create is the only way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class StepEventHandlerFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<StepSource> stepSourceProvider;

    private final dagger.internal.Provider<CapacityTaskImpl> capacityTaskProvider;

    private final dagger.internal.Provider<PassThroughBounds> boundsProvider;

    private final dagger.internal.Provider<Handler> handlerProvider;

    private StepEventHandlerFactory(dagger.internal.Provider<StepSource> stepSourceProvider, dagger.internal.Provider<CapacityTaskImpl> capacityTaskProvider, dagger.internal.Provider<PassThroughBounds> boundsProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.stepSourceProvider = stepSourceProvider;
        this.capacityTaskProvider = capacityTaskProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    public static StepEventHandlerFactory create(dagger.internal.Provider<StepSource> stepSourceProvider, dagger.internal.Provider<CapacityTaskImpl> capacityTaskProvider, dagger.internal.Provider<PassThroughBounds> boundsProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new StepEventHandlerFactory(stepSourceProvider, capacityTaskProvider, boundsProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // Providers are read in the same order as StepEventHandler's constructor parameters, which
        // it forwards unchanged to AbstractListenerRegistry.
        return new StepEventHandler(stepSourceProvider.get(), capacityTaskProvider.get(), boundsProvider.get(), handlerProvider.get());
    }
}
