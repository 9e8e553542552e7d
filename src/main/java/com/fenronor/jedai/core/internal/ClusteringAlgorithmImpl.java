/*
 * Supplies HomeClusterData by fetching a Clusterer from the held provider and handing it to the
 * newInstance method of a ClusteringAlgorithmImpl_Factory, with create as the only way to build
 * one.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClusteringAlgorithmImpl implements Factory<HomeClusterData> {
  private final ClusteringAlgorithmImpl_Factory factory;

  private final Provider<Clusterer> clustersProvider;

  private ClusteringAlgorithmImpl(ClusteringAlgorithmImpl_Factory factory,
      Provider<Clusterer> clustersProvider) {
    this.factory = factory;
    this.clustersProvider = clustersProvider;
  }

  @Override
  public HomeClusterData get() {
    // checkNotNullFromProvides rejects a null from newInstance with an exception, so callers of
    // get never receive null.
    return ((HomeClusterData) Preconditions.checkNotNullFromProvides(factory.newInstance(clustersProvider.get())));
  }

  public static ClusteringAlgorithmImpl create(ClusteringAlgorithmImpl_Factory factory,
      Provider<Clusterer> clustersProvider) {
    return new ClusteringAlgorithmImpl(factory, clustersProvider);
  }
}
