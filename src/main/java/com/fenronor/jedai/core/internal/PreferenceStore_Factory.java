package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreferenceStore_Factory implements Factory {
  private final Provider<ContextSharedPrefsFactory> provider;
  
  private PreferenceStore_Factory(Provider<ContextSharedPrefsFactory> provider) {
    this.provider = provider;
  }
  
  public static PreferenceStore_Factory create(Provider<ContextSharedPrefsFactory> provider) {
    return new PreferenceStore_Factory(provider);
  }
  
  @Override
  public final Object get() {
    ContextSharedPrefsFactory prefsFactory = this.provider.get();
    return new PreferenceStore(prefsFactory);
  }
}
