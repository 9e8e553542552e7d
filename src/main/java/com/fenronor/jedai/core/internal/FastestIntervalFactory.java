/*
 * Dagger factory for the fastest interval binding. Each get() resolves a DefaultFastestInterval
 * and passes it through TimingModule.provideFastestInterval. A null result makes
 * checkNotNullFromProvides throw, and instances come only from create.
 */
package com.fenronor.jedai.core.internal;

public final class FastestIntervalFactory implements dagger.internal.Factory {
    private final TimingModule module;
    private final dagger.internal.Provider<DefaultFastestInterval> provider;

    private FastestIntervalFactory(TimingModule module, dagger.internal.Provider<DefaultFastestInterval> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FastestIntervalFactory create(TimingModule module, dagger.internal.Provider<DefaultFastestInterval> provider) {
        return new FastestIntervalFactory(module, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFastestInterval(provider.get()));
    }
}
