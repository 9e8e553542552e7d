package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIWeekData implements Factory {
  private final Provider<Context> contextProvider;

  private JedAIWeekData(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static JedAIWeekData getVersion(Provider<Context> contextProvider) {
    return new JedAIWeekData(contextProvider);
  }

  @Override
  public final Object get() {
    return new com.fenronor.jedai.core.diagnosis.JedAIFileProvider(contextProvider.get());
  }
}
