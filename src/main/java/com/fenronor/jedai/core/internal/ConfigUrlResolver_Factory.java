package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.JedAIUrlFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigUrlResolver_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<JedAIUrlFactory> urlFactoryProvider;

  private ConfigUrlResolver_Factory(Provider<Context> contextProvider,
      Provider<JedAIUrlFactory> urlFactoryProvider) {
    this.contextProvider = contextProvider;
    this.urlFactoryProvider = urlFactoryProvider;
  }

  @Override
  public final Object get() {
    return new ConfigUrlResolver(contextProvider.get(), urlFactoryProvider.get());
  }

  public static ConfigUrlResolver_Factory create(Provider<Context> contextProvider,
      Provider<JedAIUrlFactory> urlFactoryProvider) {
    return new ConfigUrlResolver_Factory(contextProvider, urlFactoryProvider);
  }
}
