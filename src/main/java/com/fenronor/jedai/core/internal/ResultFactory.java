/*
 * Creates a new Result on every get() call from the FenronorNetworkCallFactory that its provider
 * returns. Because the constructor is private, create is the only way to build the factory.
 */
package com.fenronor.jedai.core.internal;

public final class ResultFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> provider;

    private ResultFactory(dagger.internal.Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new Result(this.provider.get());
    }

    public static ResultFactory create(dagger.internal.Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> provider) {
        return new ResultFactory(provider);
    }
}
