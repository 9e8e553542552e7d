/*
 * Produces a new TimezoneOffset per get call. create returns one shared, stateless factory held by
 * a lazily initialised nested class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class TimezoneOffsetFactory implements Factory {
  @Override
  public final Object get() {
    return new TimezoneOffset();
  }

  public static TimezoneOffsetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    static final TimezoneOffsetFactory INSTANCE = new TimezoneOffsetFactory();
  }
}
