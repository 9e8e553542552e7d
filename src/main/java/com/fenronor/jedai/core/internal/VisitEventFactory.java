/*
 * Dagger factory that delegates to VisitModule.provideVisitDebugEvent, passing it a
 * DebugEventCollector freshly obtained from the provider on each get().
 */
package com.fenronor.jedai.core.internal;

public final class VisitEventFactory implements dagger.internal.Factory {
  private final VisitModule module;

  private final dagger.internal.Provider<DebugEventCollector> collectorProvider;

  private VisitEventFactory(
      VisitModule module, dagger.internal.Provider<DebugEventCollector> collectorProvider) {
    this.module = module;
    this.collectorProvider = collectorProvider;
  }

  public static VisitEventFactory create(
      VisitModule module, dagger.internal.Provider<DebugEventCollector> collectorProvider) {
    return new VisitEventFactory(module, collectorProvider);
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null from this factory.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideVisitDebugEvent(collectorProvider.get()));
  }
}
