/*
 * Dagger factory that constructs a new DeviceIdStore on each get call. It builds it from a
 * shared-prefs factory and a context holder, both drawn from their providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceIdListenerFactory implements Factory {
  private final Provider<ContextSharedPrefsFactory> contextSharedPrefsFactory;

  private final Provider<ContextHolder> context;

  private DeviceIdListenerFactory(
      Provider<ContextSharedPrefsFactory> contextSharedPrefsFactory,
      Provider<ContextHolder> context) {
    this.contextSharedPrefsFactory = contextSharedPrefsFactory;
    this.context = context;
  }

  @Override
  public final Object get() {
    // The store is built directly rather than through a module method, so no null check is
    // applied, and a separate instance results per call.
    return new DeviceIdStore(contextSharedPrefsFactory.get(), context.get());
  }

  public static DeviceIdListenerFactory create(
      Provider<ContextSharedPrefsFactory> contextSharedPrefsFactory,
      Provider<ContextHolder> context) {
    return new DeviceIdListenerFactory(contextSharedPrefsFactory, context);
  }
}
