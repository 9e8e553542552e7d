package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DebugReportModule_ProvideVisitIntervalSourceFactory implements Factory<IntervalDataSource<List<VisitModel>>> {
  private final DebugReportModule module;
  private final Provider<VisitIntervalCollector> collectorProvider;

  private DebugReportModule_ProvideVisitIntervalSourceFactory(DebugReportModule module, Provider<VisitIntervalCollector> collectorProvider) {
    this.module = module;
    this.collectorProvider = collectorProvider;
  }

  public static DebugReportModule_ProvideVisitIntervalSourceFactory create(DebugReportModule module, Provider<VisitIntervalCollector> collectorProvider) {
    return new DebugReportModule_ProvideVisitIntervalSourceFactory(module, collectorProvider);
  }

  @Override
  public IntervalDataSource<List<VisitModel>> get() {
    return Preconditions.checkNotNullFromProvides(module.visitIntervals(collectorProvider.get()));
  }
}
