package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrentLocationRequest implements Factory {
  private final Provider<ActivityTransitionEvent> provider;

  private CurrentLocationRequest(Provider<ActivityTransitionEvent> provider) {
    this.provider = provider;
  }

  public static CurrentLocationRequest create(Provider<ActivityTransitionEvent> provider) {
    return new CurrentLocationRequest(provider);
  }

  @Override
  public final Object get() {
    // the event is resolved but not handed to the new instance
    this.provider.get();
    return new ActivityTransitionHandler();
  }
}
