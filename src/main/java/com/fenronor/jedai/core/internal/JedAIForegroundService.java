package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIForegroundService implements Factory {
  private final Provider<DatabaseApi> apiProvider;

  private JedAIForegroundService(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static JedAIForegroundService getVersion(Provider<DatabaseApi> apiProvider) {
    return new JedAIForegroundService(apiProvider);
  }

  @Override
  public final Object get() {
    return new ForegroundServiceState.Unavailable(apiProvider.get());
  }
}
