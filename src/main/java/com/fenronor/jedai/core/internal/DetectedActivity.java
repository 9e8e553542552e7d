package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DetectedActivity implements Factory {
  private final ActivityTransitionModule module;
  
  private final Provider<JedMemoryDb> provider;
  
  private DetectedActivity(ActivityTransitionModule module, Provider<JedMemoryDb> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static DetectedActivity create(ActivityTransitionModule module, Provider<JedMemoryDb> provider) {
    return new DetectedActivity(module, provider);
  }
  
  @Override
  public final Object get() {
    ActivityTransitionModule module = this.module;
    JedMemoryDb memoryDb = this.provider.get();
    return (ActivityTransitionEvent)Preconditions.checkNotNullFromProvides(module.provideActivityTransitionEvent(memoryDb));
  }
}
