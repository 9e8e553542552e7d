package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;

/**
 * Built by ClustererFactory; keeps the transition event, orientation change, device
 * properties, battery mode receiver and debug event collector it is given. It is the input
 * ClusteringAlgorithmImpl_Factory wraps.
 */
public final class Clusterer implements ClusterInput {
    private final ActivityTransitionEvent event;
    private final OrientationChange orientationChange;
    private final DeviceProperties deviceProperties;
    private final BatteryModeStateReceiver receiver;
    private final DebugEventCollector collector;

    public Clusterer(ActivityTransitionEvent event, OrientationChange orientationChange,
            DeviceProperties deviceProperties, BatteryModeStateReceiver receiver,
            DebugEventCollector collector) {
        this.event = event;
        this.orientationChange = orientationChange;
        this.deviceProperties = deviceProperties;
        this.receiver = receiver;
        this.collector = collector;
    }
}
