/*
 * Declares one operation that groups a collection of entities into clusters, with a kernel
 * bandwidth as the clustering parameter.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;

import java.util.Collection;

public interface ClusteringAlgorithm {
    Clusters cluster(Collection<Entity> entities, double kernelBandwidth);
}
