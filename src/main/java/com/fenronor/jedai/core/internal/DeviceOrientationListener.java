package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceOrientationListener implements Factory {
  private final Provider<ContextSharedPrefsFactory> provider;
  
  private DeviceOrientationListener(Provider<ContextSharedPrefsFactory> provider) {
    this.provider = provider;
  }
  
  public static DeviceOrientationListener create(Provider<ContextSharedPrefsFactory> provider) {
    return new DeviceOrientationListener(provider);
  }
  
  @Override
  public final Object get() {
    ContextSharedPrefsFactory prefsFactory = this.provider.get();
    return new PreferenceStore(prefsFactory);
  }
}
