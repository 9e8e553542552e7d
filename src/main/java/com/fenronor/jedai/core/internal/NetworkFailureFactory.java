/*
 * Dagger factory that hands a NetworkFailureImpl from the provider to NetworkModule's
 * provideNetworkFailure, returning the module's result on each get().
 */
package com.fenronor.jedai.core.internal;

public final class NetworkFailureFactory implements dagger.internal.Factory
{
    private final NetworkModule module;

    private final dagger.internal.Provider<NetworkFailureImpl> provider;

    private NetworkFailureFactory(NetworkModule module,
            dagger.internal.Provider<NetworkFailureImpl> provider)
    {

        this.module = module;
        this.provider = provider;
    }

    /**
     * Only stores the module and provider; neither is called until get().
     */
    public static NetworkFailureFactory create(NetworkModule module,
            dagger.internal.Provider<NetworkFailureImpl> provider)
    {
        return new NetworkFailureFactory(module, provider);
    }

    @Override
    public final Object get() {
        // A null from provideNetworkFailure makes checkNotNullFromProvides throw
        // NullPointerException instead of returning null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNetworkFailure(provider.get()));
    }
}
