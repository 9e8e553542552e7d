package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationReportFactory_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DurationTracker> durationTrackerProvider;

  private final Provider<ReportIDCreator> creatorProvider;

  private final Provider<TimeRangeCalculator> rangesProvider;

  private final Provider<BatteryModeStateReceiver> receiverProvider;

  private final Provider<InternalMsDataSource> internalMsDataSourceProvider;

  private LocationReportFactory_Factory(Provider<Context> contextProvider, Provider<DurationTracker> durationTrackerProvider,
      Provider<ReportIDCreator> creatorProvider, Provider<TimeRangeCalculator> rangesProvider,
      Provider<BatteryModeStateReceiver> receiverProvider, Provider<InternalMsDataSource> internalMsDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.durationTrackerProvider = durationTrackerProvider;
    this.creatorProvider = creatorProvider;
    this.rangesProvider = rangesProvider;
    this.receiverProvider = receiverProvider;
    this.internalMsDataSourceProvider = internalMsDataSourceProvider;
  }

  public static LocationReportFactory_Factory create(
      Provider<Context> contextProvider, Provider<DurationTracker> durationTrackerProvider,
      Provider<ReportIDCreator> creatorProvider, Provider<TimeRangeCalculator> rangesProvider,
      Provider<BatteryModeStateReceiver> receiverProvider, Provider<InternalMsDataSource> internalMsDataSourceProvider) {
    return new LocationReportFactory_Factory(contextProvider, durationTrackerProvider, creatorProvider, rangesProvider, receiverProvider, internalMsDataSourceProvider);
  }

  @Override
  public final Object get() {
    return new LocationReportFactory(contextProvider.get(), durationTrackerProvider.get(), creatorProvider.get(), rangesProvider.get(), receiverProvider.get(), internalMsDataSourceProvider.get());
  }
}
