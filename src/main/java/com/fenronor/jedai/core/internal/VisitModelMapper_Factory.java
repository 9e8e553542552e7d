package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class VisitModelMapper_Factory implements Factory<VisitModelMapper> {
  private static final VisitModelMapper_Factory INSTANCE = new VisitModelMapper_Factory();

  public static VisitModelMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public VisitModelMapper get() {
    return new VisitModelMapper();
  }
}
