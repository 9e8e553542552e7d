package com.fenronor.jedai.core.internal;

public final class ExpirationTimeFactory implements dagger.internal.Factory {
    private final TimingModule time;
    private final dagger.internal.Provider<DefaultExpirationTime> provider;

    private ExpirationTimeFactory(TimingModule time, dagger.internal.Provider<DefaultExpirationTime> provider) {
        this.time = time;
        this.provider = provider;
    }

    public static ExpirationTimeFactory create(TimingModule time, dagger.internal.Provider<DefaultExpirationTime> provider) {
        return new ExpirationTimeFactory(time, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(time.provideExpirationTime(provider.get()));
    }
}
