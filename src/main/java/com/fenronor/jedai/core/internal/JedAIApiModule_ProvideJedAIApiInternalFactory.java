package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JedAIApiModule_ProvideJedAIApiInternalFactory implements Factory<com.fenronor.jedai.core.api.JedAIApiInternal> {
  private final JedAIApiModule module;

  private JedAIApiModule_ProvideJedAIApiInternalFactory(JedAIApiModule module) {
    this.module = module;
  }

  public static JedAIApiModule_ProvideJedAIApiInternalFactory create(JedAIApiModule module) {
    return new JedAIApiModule_ProvideJedAIApiInternalFactory(module);
  }

  @Override
  public com.fenronor.jedai.core.api.JedAIApiInternal get() {
    return Preconditions.checkNotNullFromProvides(module.provideJedAIApiInternal());
  }
}
