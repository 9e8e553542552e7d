package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates to PlatformModule.provideActivityTransitionManager with the injected Context. A null
 * result throws NullPointerException here instead of reaching consumers.
 */
public final class ActivityTransitionManagerFactory implements Factory {
  private final PlatformModule success;

  private final Provider<Context> context;

  private ActivityTransitionManagerFactory(
      PlatformModule success,
      Provider<Context> context) {
    this.success = success;
    this.context = context;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(success.provideActivityTransitionManager(context.get()));
  }

  public static ActivityTransitionManagerFactory create(PlatformModule success,
      Provider<Context> context) {
    return new ActivityTransitionManagerFactory(success, context);
  }
}
