package com.fenronor.jedai.core.internal;

public final class VisitEventFactory implements dagger.internal.Factory {
  /**
   * VisitModule is held directly, not behind a provider, so the same module instance serves every
   * call.
   */
  private final VisitModule sourceProvider;

  private final dagger.internal.Provider<DebugEventCollector> collectorProvider;

  private VisitEventFactory(
      VisitModule sourceProvider, dagger.internal.Provider<DebugEventCollector> collectorProvider) {
    this.sourceProvider = sourceProvider;
    this.collectorProvider = collectorProvider;
  }

  public static VisitEventFactory create(
      VisitModule sourceProvider, dagger.internal.Provider<DebugEventCollector> collectorProvider) {
    return new VisitEventFactory(sourceProvider, collectorProvider);
  }

  @Override
  public final Object get() {
    // A null from provideVisitDebugEvent makes checkNotNullFromProvides throw
    // NullPointerException. The cast is unchecked, so the list element type is not verified at
    // runtime.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        sourceProvider.provideVisitDebugEvent(collectorProvider.get()));
  }
}
