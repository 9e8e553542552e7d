package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

/**
 * Network bindings of the core graph: the network call factory and the request header provider are the default
 * implementations; the network failure is its implementation.
 */
public final class NetworkModule {
    public FenronorNetworkCallFactory provideNetworkCallFactory(DefaultNetworkCallFactory factory) {
        return factory;
    }

    public com.fenronor.jedai.core.network.IRequestHeaderProvider provideRequestHeaderProvider(DefaultRequestHeaderProvider provider) {
        return provider;
    }

    public NetworkData provideNetworkData(NetworkDataImpl networkData) {
        return networkData;
    }

    public NetworkFailure provideNetworkFailure(NetworkFailureImpl failure) {
        return failure;
    }
}
