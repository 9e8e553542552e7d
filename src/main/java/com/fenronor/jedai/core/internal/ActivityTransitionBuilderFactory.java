/*
 * Dagger factory returning a new TransitionTypeMapper on every get, while create hands out one
 * shared factory from a lazily initialised holder.
 */
package com.fenronor.jedai.core.internal;

public final class ActivityTransitionBuilderFactory implements dagger.internal.Factory<TransitionTypeMapper> {
  @Override
  public TransitionTypeMapper get() {
    return new TransitionTypeMapper();
  }

  public static ActivityTransitionBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    static final ActivityTransitionBuilderFactory INSTANCE = new ActivityTransitionBuilderFactory();
  }
}
