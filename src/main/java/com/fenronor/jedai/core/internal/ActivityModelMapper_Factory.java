package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ActivityModelMapper_Factory implements Factory<ActivityModelMapper> {
  private static final ActivityModelMapper_Factory INSTANCE = new ActivityModelMapper_Factory();

  public static ActivityModelMapper_Factory create() {
    return INSTANCE;
  }

  @Override
  public ActivityModelMapper get() {
    return new ActivityModelMapper();
  }
}
