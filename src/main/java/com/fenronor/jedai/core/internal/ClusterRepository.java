package com.fenronor.jedai.core.internal;

/** Stores location clusters; supplied to JedAIApiCore. */
public interface ClusterRepository {
}
