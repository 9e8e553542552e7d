package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DebugReportModule_ProvideActivityIntervalSourceFactory implements Factory<IntervalDataSource<List<ActivityModel>>> {
  private final DebugReportModule module;
  private final Provider<ActivityIntervalCollector> collectorProvider;

  private DebugReportModule_ProvideActivityIntervalSourceFactory(DebugReportModule module, Provider<ActivityIntervalCollector> collectorProvider) {
    this.module = module;
    this.collectorProvider = collectorProvider;
  }

  public static DebugReportModule_ProvideActivityIntervalSourceFactory create(DebugReportModule module, Provider<ActivityIntervalCollector> collectorProvider) {
    return new DebugReportModule_ProvideActivityIntervalSourceFactory(module, collectorProvider);
  }

  @Override
  public IntervalDataSource<List<ActivityModel>> get() {
    return Preconditions.checkNotNullFromProvides(module.activityIntervals(collectorProvider.get()));
  }
}
