package com.fenronor.jedai.core.internal;

/** Input of the clustering algorithm; read for no members. */
public interface ClusterInput {
}
