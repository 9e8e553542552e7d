/*
 * Supplies the shared-preferences factory by resolving a PreferencesProvider on each get and
 * passing it to provideSharedPreferencesFactory on the TimeRangeChecker module captured at
 * creation.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferenceStoreFactory implements Factory {
  private final TimeRangeChecker rangeChecker;

  private final Provider<PreferencesProvider> preferencesProvider;

  private PreferenceStoreFactory(TimeRangeChecker rangeChecker,
      Provider<PreferencesProvider> preferencesProvider) {
    this.rangeChecker = rangeChecker;
    this.preferencesProvider = preferencesProvider;
  }

  public static PreferenceStoreFactory create(TimeRangeChecker rangeChecker,
      Provider<PreferencesProvider> preferencesProvider) {
    return new PreferenceStoreFactory(rangeChecker, preferencesProvider);
  }

  @Override
  public Object get() {
    // A null result from the module method makes checkNotNullFromProvides fail here, so dependents
    // never receive a null preference factory.
    return Preconditions.checkNotNullFromProvides(rangeChecker.provideSharedPreferencesFactory(preferencesProvider.get()));
  }
}
