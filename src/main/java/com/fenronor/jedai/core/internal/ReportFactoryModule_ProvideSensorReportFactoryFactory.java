package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportFactoryModule_ProvideSensorReportFactoryFactory implements Factory<IReportFactory> {
  private final ReportFactoryModule module;
  private final Provider<SensorReportFactory> factoryProvider;

  private ReportFactoryModule_ProvideSensorReportFactoryFactory(ReportFactoryModule module, Provider<SensorReportFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static ReportFactoryModule_ProvideSensorReportFactoryFactory create(ReportFactoryModule module, Provider<SensorReportFactory> factoryProvider) {
    return new ReportFactoryModule_ProvideSensorReportFactoryFactory(module, factoryProvider);
  }

  @Override
  public IReportFactory get() {
    return Preconditions.checkNotNullFromProvides(module.provideSensorReportFactory(factoryProvider.get()));
  }
}
