/*
 * Supplies SourceMapper instances. create() hands back one shared factory kept in InstanceHolder,
 * and each get() builds a new mapper through newInstance().
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import dagger.internal.Factory;

public final class SourceMapper_Factory implements Factory<SourceMapper> {
  @Override
  public SourceMapper get() {
    return newInstance();
  }

  public static SourceMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SourceMapper newInstance() {
    return new SourceMapper();
  }

  /**
   * The holder is initialised on the first read of INSTANCE, which creates the shared factory
   * exactly once.
   */
  public static final class InstanceHolder {
    static final SourceMapper_Factory INSTANCE = new SourceMapper_Factory();

    private InstanceHolder() {
    }
  }
}
