/*
 * Dagger factory that constructs a new ValueStore on each get call. It uses a database API, a
 * system time source and a file handler, each taken from its provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ValuesFactory implements Factory {
  private final Provider<DatabaseApi> api;

  private final Provider<SystemTime> time;

  private final Provider<FileHandler> file;

  private ValuesFactory(
      Provider<DatabaseApi> api,
      Provider<SystemTime> time,
      Provider<FileHandler> file) {
    this.api = api;
    this.time = time;
    this.file = file;
  }

  @Override
  public final Object get() {
    // Direct construction, so no null check; the providers are read in constructor argument order.
    return new ValueStore(api.get(), time.get(), file.get());
  }

  public static ValuesFactory create(Provider<DatabaseApi> api, Provider<SystemTime> time,
      Provider<FileHandler> file) {
    return new ValuesFactory(api, time, file);
  }
}
