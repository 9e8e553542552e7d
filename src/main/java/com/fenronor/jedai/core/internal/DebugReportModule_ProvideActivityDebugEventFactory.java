package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DebugReportModule_ProvideActivityDebugEventFactory implements Factory<DebugEvent<List<ActivityModel>>> {
  private final DebugReportModule module;
  private final Provider<ConfigListener> listenerProvider;

  private DebugReportModule_ProvideActivityDebugEventFactory(DebugReportModule module, Provider<ConfigListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  public static DebugReportModule_ProvideActivityDebugEventFactory create(DebugReportModule module, Provider<ConfigListener> listenerProvider) {
    return new DebugReportModule_ProvideActivityDebugEventFactory(module, listenerProvider);
  }

  @Override
  public DebugEvent<List<ActivityModel>> get() {
    return Preconditions.checkNotNullFromProvides(module.activityEvents(listenerProvider.get()));
  }
}
