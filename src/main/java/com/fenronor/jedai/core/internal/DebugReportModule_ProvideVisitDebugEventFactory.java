package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DebugReportModule_ProvideVisitDebugEventFactory implements Factory<DebugEvent<List<VisitModel>>> {
  private final DebugReportModule module;
  private final Provider<DebugEventCollector> collectorProvider;

  private DebugReportModule_ProvideVisitDebugEventFactory(DebugReportModule module, Provider<DebugEventCollector> collectorProvider) {
    this.module = module;
    this.collectorProvider = collectorProvider;
  }

  public static DebugReportModule_ProvideVisitDebugEventFactory create(DebugReportModule module, Provider<DebugEventCollector> collectorProvider) {
    return new DebugReportModule_ProvideVisitDebugEventFactory(module, collectorProvider);
  }

  @Override
  public DebugEvent<List<VisitModel>> get() {
    return Preconditions.checkNotNullFromProvides(module.visitEvents(collectorProvider.get()));
  }
}
