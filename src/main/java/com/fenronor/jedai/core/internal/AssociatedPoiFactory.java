package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to ActivityModule.provideActivityEvents with the current ConfigListener. A null return
 * throws NullPointerException at this point instead of being injected.
 */
public final class AssociatedPoiFactory implements Factory {
  private final ActivityModule start;

  private final Provider<ConfigListener> configListener;

  private AssociatedPoiFactory(
      ActivityModule start,
      Provider<ConfigListener> configListener) {
    this.start = start;
    this.configListener = configListener;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(start.provideActivityEvents(configListener.get()));
  }

  public static AssociatedPoiFactory create(
      ActivityModule start,
      Provider<ConfigListener> configListener) {
    return new AssociatedPoiFactory(start, configListener);
  }
}
