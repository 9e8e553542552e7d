package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

/** Network bindings of the core graph: the network call factory is the default implementation. */
public final class NetworkModule {
    public FenronorNetworkCallFactory provideNetworkCallFactory(DefaultNetworkCallFactory factory) {
        return factory;
    }
}
