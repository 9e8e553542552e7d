package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.Report;

import java.io.IOException;

/** Sensor report factory of the core. */
public final class SensorReportFactory implements IReportFactory {
    private final DurationTracker durationTracker;
    private final StatsStore statsStore;
    private final ReportIDCreator reportIdCreator;
    private final DeviceProperties deviceProperties;
    private final DeviceStateSource deviceStateSource;
    private final FusedWakeupScheduler fusedWakeupScheduler;
    private final FailureReporter failureReporter;
    private final OrientationTracker orientationTracker;

    public SensorReportFactory(DurationTracker durationTracker, StatsStore statsStore, ReportIDCreator reportIdCreator, DeviceProperties deviceProperties, DeviceStateSource deviceStateSource, FusedWakeupScheduler fusedWakeupScheduler, FailureReporter failureReporter, OrientationTracker orientationTracker) {
        this.durationTracker = durationTracker;
        this.statsStore = statsStore;
        this.reportIdCreator = reportIdCreator;
        this.deviceProperties = deviceProperties;
        this.deviceStateSource = deviceStateSource;
        this.fusedWakeupScheduler = fusedWakeupScheduler;
        this.failureReporter = failureReporter;
        this.orientationTracker = orientationTracker;
    }

    @Override
    public String getId() {
        return "SensorReportFactory";
    }

    /** The content of this report is not known to this build, so none is produced. */
    @Override
    public Report generate() throws IOException {
        throw new IOException("No report content for " + getId());
    }
}
