package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * Produces SerializedSizeBuilder objects, with one new instance for every get() call.
 */
public final class SerializedSizeBuilderFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<SerializedSizeSource> sizeProvider;
    private final dagger.internal.Provider<FilteredSensorSource> filteredSensorProvider;
    private final dagger.internal.Provider<BoundsCalculator> boundsCalcProvider;
    private final dagger.internal.Provider<Handler> handlerProvider;

    private SerializedSizeBuilderFactory(dagger.internal.Provider<SerializedSizeSource> sizeProvider, dagger.internal.Provider<FilteredSensorSource> filteredSensorProvider, dagger.internal.Provider<BoundsCalculator> boundsCalcProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.sizeProvider = sizeProvider;
        this.filteredSensorProvider = filteredSensorProvider;
        this.boundsCalcProvider = boundsCalcProvider;
        this.handlerProvider = handlerProvider;
    }

    public static SerializedSizeBuilderFactory create(dagger.internal.Provider<SerializedSizeSource> sizeProvider, dagger.internal.Provider<FilteredSensorSource> filteredSensorProvider, dagger.internal.Provider<BoundsCalculator> boundsCalcProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new SerializedSizeBuilderFactory(sizeProvider, filteredSensorProvider, boundsCalcProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // The four providers are resolved at call time. They are passed in SerializedSizeBuilder's
        // constructor order, which forwards them unchanged to AbstractListenerRegistry.
        return new SerializedSizeBuilder(this.sizeProvider.get(), this.filteredSensorProvider.get(), this.boundsCalcProvider.get(), this.handlerProvider.get());
    }
}
