package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

/** Holds what its factory builds it from. */
public final class SessionRequest {
    private final ClusteringAlgorithm algorithm;
    private final SystemTime time;
    private final TripAnalyzer analyzer;
    private final LocationHistory history;

    public SessionRequest(ClusteringAlgorithm algorithm, SystemTime time, TripAnalyzer analyzer, LocationHistory history) {
        this.algorithm = algorithm;
        this.time = time;
        this.analyzer = analyzer;
        this.history = history;
    }
}
