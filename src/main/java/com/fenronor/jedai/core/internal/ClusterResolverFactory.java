/*
 * Dagger factory that builds the receiver by handing a Cluster from its provider to
 * ClusterModule.provideReceiver. Preconditions.checkNotNullFromProvides makes a null result from
 * the module fail at once instead of being injected.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClusterResolverFactory implements Factory {
    private final ClusterModule module;
    private final Provider<Cluster> clusterProvider;

    private ClusterResolverFactory(ClusterModule module, Provider<Cluster> clusterProvider) {
        this.module = module;
        this.clusterProvider = clusterProvider;
    }

    public static ClusterResolverFactory create(ClusterModule module, Provider<Cluster> clusterProvider) {
        return new ClusterResolverFactory(module, clusterProvider);
    }

    @Override
    public final Object get() {
        // The provider is asked for a Cluster on each get call, so whether the same Cluster comes
        // back depends on that provider, not on this factory.
        return Preconditions.checkNotNullFromProvides(module.provideReceiver(clusterProvider.get()));
    }
}
