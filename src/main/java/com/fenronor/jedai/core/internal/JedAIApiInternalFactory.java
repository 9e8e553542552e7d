/*
 * Builds JedAIApiInternal from a clustering algorithm and a database API, both resolved from their
 * providers on every get. The factory keeps no instance, so each call constructs a new
 * JedAIApiInternal.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIApiInternalFactory implements Factory {
  private final Provider<ClusteringAlgorithm> algorithmProvider;

  private final Provider<DatabaseApi> apiProvider;

  private JedAIApiInternalFactory(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<DatabaseApi> apiProvider) {
    this.algorithmProvider = algorithmProvider;
    this.apiProvider = apiProvider;
  }

  public static JedAIApiInternalFactory create(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<DatabaseApi> apiProvider) {
    return new JedAIApiInternalFactory(algorithmProvider, apiProvider);
  }

  @Override
  public Object get() {
    // The algorithm is resolved before the database API, and the constructor argument order
    // follows that sequence.
    return new JedAIApiInternal(algorithmProvider.get(), apiProvider.get());
  }
}
