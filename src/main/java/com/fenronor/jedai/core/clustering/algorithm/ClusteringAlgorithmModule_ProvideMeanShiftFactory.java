/*
 * Supplies the ClusteringAlgorithm. Each get takes an implementation from the provider, passes it
 * to the module's provideClusteringAlgorithm and returns the result, failing if that result is
 * null.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClusteringAlgorithmModule_ProvideMeanShiftFactory implements Factory {
  private final ClusteringAlgorithmModule module;
  private final Provider<ClusteringAlgorithmImpl> implProvider;

  /**
   * The constructor is private, so create is the only way to build this factory.
   */
  private ClusteringAlgorithmModule_ProvideMeanShiftFactory(ClusteringAlgorithmModule module, Provider<ClusteringAlgorithmImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static ClusteringAlgorithmModule_ProvideMeanShiftFactory create(ClusteringAlgorithmModule module, Provider<ClusteringAlgorithmImpl> implProvider) {
    return new ClusteringAlgorithmModule_ProvideMeanShiftFactory(module, implProvider);
  }

  @Override
  public final Object get() {
    ClusteringAlgorithmImpl impl = this.implProvider.get();
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // rather than letting a null reach the consumer.
    return Preconditions.checkNotNullFromProvides(this.module.provideClusteringAlgorithm(impl));
  }
}
