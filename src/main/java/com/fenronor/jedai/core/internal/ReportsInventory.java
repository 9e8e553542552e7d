package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.common.db.DatabaseApi;

/** Holds what its factory builds it from. */
public final class ReportsInventory {
    private final ClusteringAlgorithm algorithm;
    private final DatabaseApi databaseApi;

    public ReportsInventory(ClusteringAlgorithm algorithm, DatabaseApi databaseApi) {
        this.algorithm = algorithm;
        this.databaseApi = databaseApi;
    }
}
