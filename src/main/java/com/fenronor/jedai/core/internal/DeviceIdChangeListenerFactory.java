package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.JedAIUrlFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceIdChangeListenerFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<JedAIUrlFactory> urlFactoryProvider;

  private DeviceIdChangeListenerFactory(Provider<Context> contextProvider,
      Provider<JedAIUrlFactory> urlFactoryProvider) {
    this.contextProvider = contextProvider;
    this.urlFactoryProvider = urlFactoryProvider;
  }

  @Override
  public final Object get() {
    return new DeviceIdChangeListener(contextProvider.get(), urlFactoryProvider.get());
  }

  public static DeviceIdChangeListenerFactory create(Provider<Context> contextProvider,
      Provider<JedAIUrlFactory> urlFactoryProvider) {
    return new DeviceIdChangeListenerFactory(contextProvider, urlFactoryProvider);
  }
}
