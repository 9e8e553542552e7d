/*
 * Returns a new ClusteringAlgorithmImpl on every get call, through one shared factory instance
 * that the nested holder class creates when getInstance first touches it.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import dagger.internal.Factory;

public final class ClusteringAlgorithmImpl_Factory implements Factory {

  public static ClusteringAlgorithmImpl_Factory getInstance() {
    return ClusteringAlgorithmImpl_Factory.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    return new ClusteringAlgorithmImpl();
  }

  public static final class InstanceHolder {
    static final ClusteringAlgorithmImpl_Factory INSTANCE = new ClusteringAlgorithmImpl_Factory();

    private InstanceHolder() {
    }
  }
}
