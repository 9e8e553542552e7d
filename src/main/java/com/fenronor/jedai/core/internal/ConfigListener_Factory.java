package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigListener_Factory implements Factory {
  private final Provider<IntervalDataSource<List<ActivityModel>>> provider;

  private ConfigListener_Factory(Provider<IntervalDataSource<List<ActivityModel>>> provider) {
    this.provider = provider;
  }

  public static ConfigListener_Factory create(Provider<IntervalDataSource<List<ActivityModel>>> provider) {
    return new ConfigListener_Factory(provider);
  }

  @Override
  public final Object get() {
    IntervalDataSource<List<ActivityModel>> subject = this.provider.get();
    return new ConfigListener(subject);
  }
}
