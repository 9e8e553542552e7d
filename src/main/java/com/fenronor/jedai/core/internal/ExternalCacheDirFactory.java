package com.fenronor.jedai.core.internal;

public final class ExternalCacheDirFactory implements dagger.internal.Factory {
    private final NetworkModule dir;
    private final dagger.internal.Provider<DefaultNetworkCallFactory> provider;

    private ExternalCacheDirFactory(NetworkModule dir, dagger.internal.Provider<DefaultNetworkCallFactory> provider) {
        this.dir = dir;
        this.provider = provider;
    }

    public static ExternalCacheDirFactory create(NetworkModule dir, dagger.internal.Provider<DefaultNetworkCallFactory> provider) {
        return new ExternalCacheDirFactory(dir, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(dir.provideNetworkCallFactory(provider.get()));
    }
}
