/*
 * Dagger factory that builds a new DeclaringClass on each get() from three providers, fetching one
 * ordinal source, timer handle and type bytes per call.
 */
package com.fenronor.jedai.core.internal;

public final class DeclaringClassFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider<OrdinalSource> ordinalProvider;

  private final dagger.internal.Provider<TimerHandle> timerHandleProvider;

  private final dagger.internal.Provider<TypeBytes> typeBytesProvider;

  private DeclaringClassFactory(dagger.internal.Provider<OrdinalSource> ordinalProvider,
      dagger.internal.Provider<TimerHandle> timerHandleProvider,
      dagger.internal.Provider<TypeBytes> typeBytesProvider) {
    this.ordinalProvider = ordinalProvider;
    this.timerHandleProvider = timerHandleProvider;
    this.typeBytesProvider = typeBytesProvider;
  }

  /**
   * Only stores the providers and calls none of them, so creating the factory creates none of its
   * dependencies until get() runs.
   */
  public static DeclaringClassFactory create(dagger.internal.Provider<OrdinalSource> ordinalProvider,
      dagger.internal.Provider<TimerHandle> timerHandleProvider,
      dagger.internal.Provider<TypeBytes> typeBytesProvider) {
    return new DeclaringClassFactory(ordinalProvider, timerHandleProvider, typeBytesProvider);
  }

  @Override
  public Object get() {
    // Each provider is asked again on every call, so sharing of instances depends on their own
    // bindings.
    return new DeclaringClass(ordinalProvider.get(), timerHandleProvider.get(), typeBytesProvider.get());
  }
}
