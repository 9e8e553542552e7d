package com.fenronor.jedai.core.internal;

/** Supplies location clusters; exposed by the service graph. */
public interface ClusterProvider {
}
