package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClusterResolverFactory implements Factory {
    private final ClusterModule listener;
    private final Provider<Cluster> clusterProvider;

    private ClusterResolverFactory(ClusterModule listener, Provider<Cluster> clusterProvider) {
        this.listener = listener;
        this.clusterProvider = clusterProvider;
    }

    public static ClusterResolverFactory create(ClusterModule listener, Provider<Cluster> clusterProvider) {
        return new ClusterResolverFactory(listener, clusterProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(listener.provideReceiver(clusterProvider.get()));
    }
}
