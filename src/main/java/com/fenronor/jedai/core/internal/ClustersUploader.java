package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

/** Holds what its factory builds it from. */
public final class ClustersUploader {
    private final ClustersHolder clusters;
    private final FenronorNetworkCallFactory networkFactory;
    private final ApiSettings settings;
    private final DebugEventCollector collector;

    public ClustersUploader(ClustersHolder clusters, FenronorNetworkCallFactory networkFactory, ApiSettings settings, DebugEventCollector collector) {
        this.clusters = clusters;
        this.networkFactory = networkFactory;
        this.settings = settings;
        this.collector = collector;
    }
}
