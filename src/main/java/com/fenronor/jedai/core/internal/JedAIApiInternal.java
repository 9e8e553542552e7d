package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;

/** Internal API over the clustering algorithm and the core database; built by {@link JedAIApiInternalFactory}. */
public final class JedAIApiInternal implements ApiDependency {
    private final ClusteringAlgorithm clusteringAlgorithm;
    private final DatabaseApi databaseApi;

    public JedAIApiInternal(ClusteringAlgorithm clusteringAlgorithm, DatabaseApi databaseApi) {
        this.clusteringAlgorithm = clusteringAlgorithm;
        this.databaseApi = databaseApi;
    }
}
