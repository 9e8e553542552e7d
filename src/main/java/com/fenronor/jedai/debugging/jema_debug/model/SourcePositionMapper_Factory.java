/*
 * Supplies SourcePositionMapper instances. The factory has no fields, so create() can return one
 * shared instance from InstanceHolder, and every get() still builds a new mapper.
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import dagger.internal.Factory;

public final class SourcePositionMapper_Factory implements Factory<SourcePositionMapper> {
  @Override
  public SourcePositionMapper get() {
    return newInstance();
  }

  public static SourcePositionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SourcePositionMapper newInstance() {
    return new SourcePositionMapper();
  }

  /**
   * Because class initialisation happens at most once, this holder yields a single shared factory.
   */
  public static final class InstanceHolder {
    static final SourcePositionMapper_Factory INSTANCE = new SourcePositionMapper_Factory();

    private InstanceHolder() {
    }
  }
}
