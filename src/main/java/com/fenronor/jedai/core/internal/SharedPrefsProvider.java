/*
 * Dagger factory that defers to the PreferencesProvider module: each get fetches a
 * ContextSharedPrefsFactory and lets provideSharedPreferencesFactory turn it into the
 * ISharedPreferencesFactory binding.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPrefsProvider implements Factory<ISharedPreferencesFactory> {
  private final PreferencesProvider module;

  private final Provider<ContextSharedPrefsFactory> contextSharedPrefsFactoryProvider;

  private SharedPrefsProvider(PreferencesProvider module,
      Provider<ContextSharedPrefsFactory> contextSharedPrefsFactoryProvider) {
    this.module = module;
    this.contextSharedPrefsFactoryProvider = contextSharedPrefsFactoryProvider;
  }

  @Override
  public ISharedPreferencesFactory get() {
    // checkNotNullFromProvides throws if the module method returns null, so a null binding fails
    // at injection rather than later.
    return Preconditions.checkNotNullFromProvides(module.provideSharedPreferencesFactory(contextSharedPrefsFactoryProvider.get()));
  }

  public static SharedPrefsProvider create(PreferencesProvider module,
      Provider<ContextSharedPrefsFactory> contextSharedPrefsFactoryProvider) {
    return new SharedPrefsProvider(module, contextSharedPrefsFactoryProvider);
  }
}
