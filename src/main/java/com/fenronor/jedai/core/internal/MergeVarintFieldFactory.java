/*
 * Dagger factory that produces MergeVarintFieldBuilder registries from a VarintFieldSource, a
 * BufferedSensorSource, a BoundsCalculator and an Android Handler. Because the constructor is
 * private, only create builds the factory; get then resolves the four providers and hands them to
 * the builder, which passes them on to AbstractListenerRegistry unchanged.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

public final class MergeVarintFieldFactory
implements dagger.internal.Factory {
    private final dagger.internal.Provider<VarintFieldSource> fieldProvider;
    private final dagger.internal.Provider<BufferedSensorSource> bufferedSensorProvider;
    private final dagger.internal.Provider<BoundsCalculator> boundsCalcProvider;
    private final dagger.internal.Provider<Handler> handlerProvider;

    private MergeVarintFieldFactory(dagger.internal.Provider<VarintFieldSource> fieldProvider, dagger.internal.Provider<BufferedSensorSource> bufferedSensorProvider, dagger.internal.Provider<BoundsCalculator> boundsCalcProvider, dagger.internal.Provider<Handler> handlerProvider) {
        this.fieldProvider = fieldProvider;
        this.bufferedSensorProvider = bufferedSensorProvider;
        this.boundsCalcProvider = boundsCalcProvider;
        this.handlerProvider = handlerProvider;
    }

    public static MergeVarintFieldFactory create(dagger.internal.Provider<VarintFieldSource> fieldProvider, dagger.internal.Provider<BufferedSensorSource> bufferedSensorProvider, dagger.internal.Provider<BoundsCalculator> boundsCalcProvider, dagger.internal.Provider<Handler> handlerProvider) {
        return new MergeVarintFieldFactory(fieldProvider, bufferedSensorProvider, boundsCalcProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // A new builder is made on every call; the factory caches nothing, so any sharing between
        // instances depends on how each provider is bound.
        return new MergeVarintFieldBuilder(this.fieldProvider.get(), this.bufferedSensorProvider.get(), this.boundsCalcProvider.get(), this.handlerProvider.get());
    }
}
