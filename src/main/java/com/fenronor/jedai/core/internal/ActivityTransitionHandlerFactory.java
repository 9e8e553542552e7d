package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityTransitionHandlerFactory implements Factory {
  private final Provider<ActivityTransitionEvent> provider;

  private ActivityTransitionHandlerFactory(Provider<ActivityTransitionEvent> provider) {
    this.provider = provider;
  }

  public static ActivityTransitionHandlerFactory create(Provider<ActivityTransitionEvent> provider) {
    return new ActivityTransitionHandlerFactory(provider);
  }

  @Override
  public final Object get() {
    // the event is resolved but not handed to the new instance
    this.provider.get();
    return new ActivityTransitionHandler();
  }
}
