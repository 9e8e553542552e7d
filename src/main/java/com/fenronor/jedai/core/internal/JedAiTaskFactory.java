package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to TaskModule.provideTask with the current UnavailableState. A null result throws
 * NullPointerException instead of being injected.
 */
public final class JedAiTaskFactory implements Factory {
  private final TaskModule range;

  private final Provider<UnavailableState> unavailable;

  private JedAiTaskFactory(
      TaskModule range,
      Provider<UnavailableState> unavailable) {
    this.range = range;
    this.unavailable = unavailable;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(range.provideTask(unavailable.get()));
  }

  public static JedAiTaskFactory create(TaskModule range,
      Provider<UnavailableState> unavailable) {
    return new JedAiTaskFactory(range, unavailable);
  }
}
