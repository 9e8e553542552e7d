package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_HandlerThreadFactory implements Factory {
  private final LocationModule module;

  private LocationModule_HandlerThreadFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.handlerThread());
  }

  public static LocationModule_HandlerThreadFactory create(LocationModule module) {
    return new LocationModule_HandlerThreadFactory(module);
  }
}
