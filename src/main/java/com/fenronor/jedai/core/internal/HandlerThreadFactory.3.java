package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory {
  private final LocationModule module;

  private HandlerThreadFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.handlerThread());
  }

  public static HandlerThreadFactory create(LocationModule module) {
    return new HandlerThreadFactory(module);
  }
}
