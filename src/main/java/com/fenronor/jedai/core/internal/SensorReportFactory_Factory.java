package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SensorReportFactory_Factory implements Factory<SensorReportFactory> {
  private final Provider<DurationTracker> durationTrackerProvider;
  private final Provider<StatsStore> statsStoreProvider;
  private final Provider<ReportIDCreator> reportIdCreatorProvider;
  private final Provider<DeviceProperties> devicePropertiesProvider;
  private final Provider<DeviceStateSource> deviceStateSourceProvider;
  private final Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider;
  private final Provider<FailureReporter> failureReporterProvider;
  private final Provider<OrientationTracker> orientationTrackerProvider;

  private SensorReportFactory_Factory(Provider<DurationTracker> durationTrackerProvider, Provider<StatsStore> statsStoreProvider, Provider<ReportIDCreator> reportIdCreatorProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<DeviceStateSource> deviceStateSourceProvider, Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider, Provider<FailureReporter> failureReporterProvider, Provider<OrientationTracker> orientationTrackerProvider) {
    this.durationTrackerProvider = durationTrackerProvider;
    this.statsStoreProvider = statsStoreProvider;
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.deviceStateSourceProvider = deviceStateSourceProvider;
    this.fusedWakeupSchedulerProvider = fusedWakeupSchedulerProvider;
    this.failureReporterProvider = failureReporterProvider;
    this.orientationTrackerProvider = orientationTrackerProvider;
  }

  public static SensorReportFactory_Factory create(Provider<DurationTracker> durationTrackerProvider, Provider<StatsStore> statsStoreProvider, Provider<ReportIDCreator> reportIdCreatorProvider, Provider<DeviceProperties> devicePropertiesProvider, Provider<DeviceStateSource> deviceStateSourceProvider, Provider<FusedWakeupScheduler> fusedWakeupSchedulerProvider, Provider<FailureReporter> failureReporterProvider, Provider<OrientationTracker> orientationTrackerProvider) {
    return new SensorReportFactory_Factory(durationTrackerProvider, statsStoreProvider, reportIdCreatorProvider, devicePropertiesProvider, deviceStateSourceProvider, fusedWakeupSchedulerProvider, failureReporterProvider, orientationTrackerProvider);
  }

  @Override
  public SensorReportFactory get() {
    return new SensorReportFactory(durationTrackerProvider.get(), statsStoreProvider.get(), reportIdCreatorProvider.get(), devicePropertiesProvider.get(), deviceStateSourceProvider.get(), fusedWakeupSchedulerProvider.get(), failureReporterProvider.get(), orientationTrackerProvider.get());
  }
}
