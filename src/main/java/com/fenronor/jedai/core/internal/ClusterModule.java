package com.fenronor.jedai.core.internal;

/** Dagger module of ClusterResolverFactory: provides the Cluster it is given. */
public final class ClusterModule {
    public Cluster provideReceiver(Cluster cluster) {
        return cluster;
    }
}
