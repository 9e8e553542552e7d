/*
 * Dagger factory for the network call factory binding. Each get() takes a
 * DefaultNetworkCallFactory from its provider and returns what
 * NetworkModule.provideNetworkCallFactory makes of it. checkNotNullFromProvides throws if that
 * result is null. Instances are built with create.
 */
package com.fenronor.jedai.core.internal;

public final class ExternalCacheDirFactory implements dagger.internal.Factory {
    private final NetworkModule module;
    private final dagger.internal.Provider<DefaultNetworkCallFactory> provider;

    private ExternalCacheDirFactory(NetworkModule module, dagger.internal.Provider<DefaultNetworkCallFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExternalCacheDirFactory create(NetworkModule module, dagger.internal.Provider<DefaultNetworkCallFactory> provider) {
        return new ExternalCacheDirFactory(module, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNetworkCallFactory(provider.get()));
    }
}
