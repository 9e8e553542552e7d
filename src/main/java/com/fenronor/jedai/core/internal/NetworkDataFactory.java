/*
 * Dagger factory that passes a NetworkDataImpl from the provider to the stored NetworkModule's
 * provideNetworkData and returns its result.
 */
package com.fenronor.jedai.core.internal;

public final class NetworkDataFactory implements dagger.internal.Factory
{
    private final NetworkModule module;

    private final dagger.internal.Provider<NetworkDataImpl> provider;

    private NetworkDataFactory(NetworkModule module, dagger.internal.Provider<NetworkDataImpl> provider)
    {

        this.module = module;
        this.provider = provider;
    }

    public static NetworkDataFactory create(NetworkModule module, dagger.internal.Provider<NetworkDataImpl> provider)
    {
        return new NetworkDataFactory(module, provider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null, so get() never returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNetworkData(provider.get()));
    }
}
