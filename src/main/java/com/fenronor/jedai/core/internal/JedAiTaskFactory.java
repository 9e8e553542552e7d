/*
 * Dagger factory that asks the task module for a task, passing it the unavailable state from its
 * provider. It throws if the module returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JedAiTaskFactory implements Factory {
  private final TaskModule module;

  private final Provider<UnavailableState> unavailable;

  private JedAiTaskFactory(
      TaskModule module,
      Provider<UnavailableState> unavailable) {
    this.module = module;
    this.unavailable = unavailable;
  }

  @Override
  public final Object get() {
    // The state provider is read again on each get call.
    return Preconditions.checkNotNullFromProvides(module.provideTask(unavailable.get()));
  }

  public static JedAiTaskFactory create(TaskModule module,
      Provider<UnavailableState> unavailable) {
    return new JedAiTaskFactory(module, unavailable);
  }
}
