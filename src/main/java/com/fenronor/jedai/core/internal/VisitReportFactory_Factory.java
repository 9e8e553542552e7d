package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.MetaDataGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitReportFactory_Factory implements Factory<VisitReportFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<MetaDataGenerator> metaDataGeneratorProvider;
  private final Provider<TimeRangeCalculator> timeRangeCalculatorProvider;
  private final Provider<InternalMsDataSource> internalMsDataSourceProvider;
  private final Provider<BatteryModeStateReceiver> batteryModeStateReceiverProvider;
  private final Provider<SdkStateNotifier> sdkStateNotifierProvider;

  private VisitReportFactory_Factory(Provider<Context> contextProvider, Provider<MetaDataGenerator> metaDataGeneratorProvider, Provider<TimeRangeCalculator> timeRangeCalculatorProvider, Provider<InternalMsDataSource> internalMsDataSourceProvider, Provider<BatteryModeStateReceiver> batteryModeStateReceiverProvider, Provider<SdkStateNotifier> sdkStateNotifierProvider) {
    this.contextProvider = contextProvider;
    this.metaDataGeneratorProvider = metaDataGeneratorProvider;
    this.timeRangeCalculatorProvider = timeRangeCalculatorProvider;
    this.internalMsDataSourceProvider = internalMsDataSourceProvider;
    this.batteryModeStateReceiverProvider = batteryModeStateReceiverProvider;
    this.sdkStateNotifierProvider = sdkStateNotifierProvider;
  }

  public static VisitReportFactory_Factory create(Provider<Context> contextProvider, Provider<MetaDataGenerator> metaDataGeneratorProvider, Provider<TimeRangeCalculator> timeRangeCalculatorProvider, Provider<InternalMsDataSource> internalMsDataSourceProvider, Provider<BatteryModeStateReceiver> batteryModeStateReceiverProvider, Provider<SdkStateNotifier> sdkStateNotifierProvider) {
    return new VisitReportFactory_Factory(contextProvider, metaDataGeneratorProvider, timeRangeCalculatorProvider, internalMsDataSourceProvider, batteryModeStateReceiverProvider, sdkStateNotifierProvider);
  }

  @Override
  public VisitReportFactory get() {
    return new VisitReportFactory(contextProvider.get(), metaDataGeneratorProvider.get(), timeRangeCalculatorProvider.get(), internalMsDataSourceProvider.get(), batteryModeStateReceiverProvider.get(), sdkStateNotifierProvider.get());
  }
}
