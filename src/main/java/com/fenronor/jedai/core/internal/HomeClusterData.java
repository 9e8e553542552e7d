package com.fenronor.jedai.core.internal;

/** Home cluster data built by the clustering algorithm. */
public interface HomeClusterData {
}
