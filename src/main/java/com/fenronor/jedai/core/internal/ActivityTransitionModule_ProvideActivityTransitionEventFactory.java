package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityTransitionModule_ProvideActivityTransitionEventFactory implements Factory {
  private final ActivityTransitionModule module;
  
  private final Provider<JedMemoryDb> provider;
  
  private ActivityTransitionModule_ProvideActivityTransitionEventFactory(ActivityTransitionModule module, Provider<JedMemoryDb> provider) {
    this.module = module;
    this.provider = provider;
  }
  
  public static ActivityTransitionModule_ProvideActivityTransitionEventFactory create(ActivityTransitionModule module, Provider<JedMemoryDb> provider) {
    return new ActivityTransitionModule_ProvideActivityTransitionEventFactory(module, provider);
  }
  
  @Override
  public final Object get() {
    ActivityTransitionModule module = this.module;
    JedMemoryDb memoryDb = this.provider.get();
    return Preconditions.checkNotNullFromProvides(module.provideActivityTransitionEvent(memoryDb));
  }
}
