package com.fenronor.jedai.core.internal;

/** Home cluster data wrapping the clustering input it was made from. */
public final class ClusterInputWrapper implements HomeClusterData {
    private final ClusterInput input;

    public ClusterInputWrapper(ClusterInput input) {
        this.input = input;
    }
}
