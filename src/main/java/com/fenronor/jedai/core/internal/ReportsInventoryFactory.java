/*
 * Dagger factory that builds a new ReportsInventory on every get() call from a clustering
 * algorithm and a DatabaseApi, both fetched from their providers at call time; the private
 * constructor leaves create as the entry point.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

public final class ReportsInventoryFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm> clusteringAlgorithmProvider;

    private final dagger.internal.Provider<DatabaseApi> databaseApiProvider;

    private ReportsInventoryFactory(dagger.internal.Provider<com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm> clusteringAlgorithmProvider, dagger.internal.Provider<DatabaseApi> databaseApiProvider) {
        this.clusteringAlgorithmProvider = clusteringAlgorithmProvider;
        this.databaseApiProvider = databaseApiProvider;
    }

    public static ReportsInventoryFactory create(dagger.internal.Provider<com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm> clusteringAlgorithmProvider, dagger.internal.Provider<DatabaseApi> databaseApiProvider) {
        return new ReportsInventoryFactory(clusteringAlgorithmProvider, databaseApiProvider);
    }

    @Override
    public final Object get() {
        // Both providers are queried on each call in argument order, clustering algorithm first,
        // then database, so nothing is cached between calls.
        return new ReportsInventory(clusteringAlgorithmProvider.get(), databaseApiProvider.get());
    }
}
