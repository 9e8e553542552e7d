/*
 * Dagger factory for the request header provider binding. Each get() takes a
 * DefaultRequestHeaderProvider from its provider, passes it to
 * NetworkModule.provideRequestHeaderProvider, and checks the returned value for null before
 * handing it out.
 */
package com.fenronor.jedai.core.internal;

public final class ExternalFilesDirsFactory implements dagger.internal.Factory {
    private final NetworkModule module;
    private final dagger.internal.Provider<DefaultRequestHeaderProvider> provider;

    private ExternalFilesDirsFactory(NetworkModule module, dagger.internal.Provider<DefaultRequestHeaderProvider> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExternalFilesDirsFactory create(NetworkModule module, dagger.internal.Provider<DefaultRequestHeaderProvider> provider) {
        return new ExternalFilesDirsFactory(module, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRequestHeaderProvider(provider.get()));
    }
}
