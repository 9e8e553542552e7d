package com.fenronor.jedai.core.internal;

public final class FastestIntervalFactory implements dagger.internal.Factory {
    private final TimingModule time;
    private final dagger.internal.Provider<DefaultFastestInterval> provider;

    private FastestIntervalFactory(TimingModule time, dagger.internal.Provider<DefaultFastestInterval> provider) {
        this.time = time;
        this.provider = provider;
    }

    public static FastestIntervalFactory create(TimingModule time, dagger.internal.Provider<DefaultFastestInterval> provider) {
        return new FastestIntervalFactory(time, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(time.provideFastestInterval(provider.get()));
    }
}
