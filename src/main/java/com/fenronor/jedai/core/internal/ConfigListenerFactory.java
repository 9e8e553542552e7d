package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigListenerFactory implements Factory {
  private final Provider<ValueSubject<List<ActivityModel>>> provider;

  private ConfigListenerFactory(Provider<ValueSubject<List<ActivityModel>>> provider) {
    this.provider = provider;
  }

  public static ConfigListenerFactory create(Provider<ValueSubject<List<ActivityModel>>> provider) {
    return new ConfigListenerFactory(provider);
  }

  @Override
  public final Object get() {
    ValueSubject<List<ActivityModel>> subject = this.provider.get();
    return new ConfigListener(subject);
  }
}
