/*
 * Dagger factory that builds an activity transition manager. It passes a context from its provider
 * to the platform module's provide method and throws on a null result.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityTransitionManagerFactory implements Factory {
  private final PlatformModule module;

  private final Provider<Context> context;

  private ActivityTransitionManagerFactory(
      PlatformModule module,
      Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public final Object get() {
    // The context provider is read and the module asked again on every get call.
    return Preconditions.checkNotNullFromProvides(module.provideActivityTransitionManager(context.get()));
  }

  public static ActivityTransitionManagerFactory create(PlatformModule module,
      Provider<Context> context) {
    return new ActivityTransitionManagerFactory(module, context);
  }
}
