/*
 * Dagger factory that returns whatever addCallback.clearVersion() yields on each get() call,
 * wrapped in a null check so that a null result fails at provision time rather than later.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleFragment implements Factory {
  private final addCallback callback;

  private LifecycleFragment(addCallback callback) {
    this.callback = callback;
  }

  public static LifecycleFragment setVersion(addCallback callback) {
    return new LifecycleFragment(callback);
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(callback.clearVersion());
  }
}
