/*
 * Dagger factory that builds a new ForegroundServiceState.Unavailable on each get() call, taking a
 * DatabaseApi from the held provider at that moment; because the constructor is private, instances
 * come only from the static getVersion method.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForegroundServiceState_Unavailable_Factory implements Factory {
  private final Provider<DatabaseApi> apiProvider;

  private ForegroundServiceState_Unavailable_Factory(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static ForegroundServiceState_Unavailable_Factory getVersion(Provider<DatabaseApi> apiProvider) {
    return new ForegroundServiceState_Unavailable_Factory(apiProvider);
  }

  @Override
  public final Object get() {
    return new ForegroundServiceState.Unavailable(apiProvider.get());
  }
}
