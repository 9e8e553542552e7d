/*
 * Supplies ClustersHolder instances to the Dagger graph, each wrapping the ClusterStore that the
 * stored provider returns at the moment get is called.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClustersFactory implements Factory {
  private final Provider<ClusterStore> provider;

  private ClustersFactory(Provider<ClusterStore> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new ClustersHolder(provider.get());
  }

  public static ClustersFactory create(Provider<ClusterStore> provider) {
    return new ClustersFactory(provider);
  }
}
