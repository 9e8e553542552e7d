/*
 * Dagger factory whose get passes the config listener from its provider to the activity module's
 * provideActivityEvents and returns the result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AssociatedPoiFactory implements Factory {
  private final ActivityModule module;

  private final Provider<ConfigListener> configListener;

  private AssociatedPoiFactory(
      ActivityModule module,
      Provider<ConfigListener> configListener) {
    this.module = module;
    this.configListener = configListener;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws if the module returns null, so callers of get never receive
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideActivityEvents(configListener.get()));
  }

  public static AssociatedPoiFactory create(
      ActivityModule module,
      Provider<ConfigListener> configListener) {
    return new AssociatedPoiFactory(module, configListener);
  }
}
