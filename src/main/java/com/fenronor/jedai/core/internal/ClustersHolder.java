package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class ClustersHolder {
    private final ClusterStore store;

    public ClustersHolder(ClusterStore store) {
        this.store = store;
    }
}
