/*
 * Dagger factory that builds a new PoiQueryProvider on every get call. It uses a context, a data
 * reader and an API-key holder, each fetched from its provider.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PoiQueryProviderFactory implements Factory {
  private final Provider<Context> context;

  private final Provider<DataReader> read;

  private final Provider<HasApiKey> key;

  private PoiQueryProviderFactory(
      Provider<Context> context,
      Provider<DataReader> read,
      Provider<HasApiKey> key) {
    this.context = context;
    this.read = read;
    this.key = key;
  }

  @Override
  public final Object get() {
    // Built by direct construction, so there is no null check on the result.
    return new PoiQueryProvider(context.get(), read.get(), key.get());
  }

  public static PoiQueryProviderFactory create(Provider<Context> context, Provider<DataReader> read,
      Provider<HasApiKey> key) {
    return new PoiQueryProviderFactory(context, read, key);
  }
}
