package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationReportFactory_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DurationTracker> millisProvider;

  private final Provider<ReportIDCreator> creatorProvider;

  private final Provider<TimeRangeCalculator> rangesProvider;

  private final Provider<BatteryModeStateReceiver> receiverProvider;

  private final Provider<InternalMsDataSource> selfProvider;

  private LocationReportFactory_Factory(Provider<Context> contextProvider, Provider<DurationTracker> millisProvider,
      Provider<ReportIDCreator> creatorProvider, Provider<TimeRangeCalculator> rangesProvider,
      Provider<BatteryModeStateReceiver> receiverProvider, Provider<InternalMsDataSource> selfProvider) {
    this.contextProvider = contextProvider;
    this.millisProvider = millisProvider;
    this.creatorProvider = creatorProvider;
    this.rangesProvider = rangesProvider;
    this.receiverProvider = receiverProvider;
    this.selfProvider = selfProvider;
  }

  public static LocationReportFactory_Factory create(
      Provider<Context> contextProvider, Provider<DurationTracker> millisProvider,
      Provider<ReportIDCreator> creatorProvider, Provider<TimeRangeCalculator> rangesProvider,
      Provider<BatteryModeStateReceiver> receiverProvider, Provider<InternalMsDataSource> selfProvider) {
    return new LocationReportFactory_Factory(contextProvider, millisProvider, creatorProvider, rangesProvider, receiverProvider, selfProvider);
  }

  @Override
  public final Object get() {
    return new LocationReportFactory(contextProvider.get(), millisProvider.get(), creatorProvider.get(), rangesProvider.get(), receiverProvider.get(), selfProvider.get());
  }
}
