/*
 * Makes the component's network call factory available to Dagger-built classes as a
 * Provider<FenronorNetworkCallFactory>.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates every get() to the component; no FenronorNetworkCallFactory is kept here.
 */
public final class NetworkCallFactoryProvider implements Provider<FenronorNetworkCallFactory> {
    public final JedAIApiComponent component;

    public NetworkCallFactoryProvider(JedAIApiComponent jedAIApiComponent) {
        this.component = jedAIApiComponent;
    }

    @Override
    public final FenronorNetworkCallFactory get() {
        FenronorNetworkCallFactory provideNetworkCallFactory = this.component.provideNetworkCallFactory();
        // Dagger's check throws if the component returns null, so a missing factory fails when
        // get() is called rather than later, when a caller uses the result.
        Preconditions.checkNotNullFromComponent(provideNetworkCallFactory);
        return provideNetworkCallFactory;
    }
}
