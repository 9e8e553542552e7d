package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.LocationModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DebugReportModule_ProvideLocationDebugEventFactory implements Factory<DebugEvent<List<LocationModel>>> {
  private final DebugReportModule module;
  private final Provider<LocationDebugEventSource> sourceProvider;

  private DebugReportModule_ProvideLocationDebugEventFactory(DebugReportModule module, Provider<LocationDebugEventSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static DebugReportModule_ProvideLocationDebugEventFactory create(DebugReportModule module, Provider<LocationDebugEventSource> sourceProvider) {
    return new DebugReportModule_ProvideLocationDebugEventFactory(module, sourceProvider);
  }

  @Override
  public DebugEvent<List<LocationModel>> get() {
    return Preconditions.checkNotNullFromProvides(module.locationEvents(sourceProvider.get()));
  }
}
