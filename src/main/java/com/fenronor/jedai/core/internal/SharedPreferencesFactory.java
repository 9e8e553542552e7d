/*
 * Supplies the result of PreferencesProvider.provideSharedPreferences, called with a Context that
 * is fetched from its provider on each get. The PreferencesProvider itself is a plain object fixed
 * at creation, not a provider.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesFactory implements Factory {
  private final PreferencesProvider preferencesProvider;

  private final Provider<Context> contextProvider;

  private SharedPreferencesFactory(PreferencesProvider preferencesProvider,
      Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides turns a null result into a NullPointerException, so the graph never
    // receives null from this binding.
    return Preconditions.checkNotNullFromProvides(preferencesProvider.provideSharedPreferences(contextProvider.get()));
  }

  public static SharedPreferencesFactory create(PreferencesProvider preferencesProvider,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(preferencesProvider, contextProvider);
  }
}
