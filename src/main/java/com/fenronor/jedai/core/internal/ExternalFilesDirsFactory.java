package com.fenronor.jedai.core.internal;

public final class ExternalFilesDirsFactory implements dagger.internal.Factory {
    private final NetworkModule dir;
    private final dagger.internal.Provider<DefaultRequestHeaderProvider> provider;

    private ExternalFilesDirsFactory(NetworkModule dir, dagger.internal.Provider<DefaultRequestHeaderProvider> provider) {
        this.dir = dir;
        this.provider = provider;
    }

    public static ExternalFilesDirsFactory create(NetworkModule dir, dagger.internal.Provider<DefaultRequestHeaderProvider> provider) {
        return new ExternalFilesDirsFactory(dir, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(dir.provideRequestHeaderProvider(provider.get()));
    }
}
