package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for CmsWithTimeRangesImpl; each get() pulls one fresh value from each of the six
 * providers.
 */
public final class CmsWithTimeRangesImpl_Factory implements Factory<CmsWithTimeRangesImpl> {
  private final Provider<ConnectionPreparer> connectionProvider;

  private final Provider<FusedWakeupHelper> fusedWakeupHelperProvider;

  private final Provider<LocationAccuracyChecker> locationAccuracyCheckerProvider;

  private final Provider<BatteryModeStateReceiver> receiverProvider;

  private final Provider<HandledExceptionReporter> exceptionProvider;

  private final Provider<SharedPreferencesMover> sharedPreferencesMoverProvider;

  private CmsWithTimeRangesImpl_Factory(Provider<ConnectionPreparer> connectionProvider,
      Provider<FusedWakeupHelper> fusedWakeupHelperProvider,
      Provider<LocationAccuracyChecker> locationAccuracyCheckerProvider,
      Provider<BatteryModeStateReceiver> receiverProvider,
      Provider<HandledExceptionReporter> exceptionProvider,
      Provider<SharedPreferencesMover> sharedPreferencesMoverProvider) {
    this.connectionProvider = connectionProvider;
    this.fusedWakeupHelperProvider = fusedWakeupHelperProvider;
    this.locationAccuracyCheckerProvider = locationAccuracyCheckerProvider;
    this.receiverProvider = receiverProvider;
    this.exceptionProvider = exceptionProvider;
    this.sharedPreferencesMoverProvider = sharedPreferencesMoverProvider;
  }

  @Override
  public CmsWithTimeRangesImpl get() {
    // Arguments must follow the CmsWithTimeRangesImpl constructor order; the six types differ, so
    // a swap would not compile.
    return new CmsWithTimeRangesImpl(connectionProvider.get(), fusedWakeupHelperProvider.get(), locationAccuracyCheckerProvider.get(), receiverProvider.get(), exceptionProvider.get(), sharedPreferencesMoverProvider.get());
  }

  /**
   * Static creation entry point; it only stores the providers, and nothing is resolved until
   * get().
   */
  public static CmsWithTimeRangesImpl_Factory create(Provider<ConnectionPreparer> connectionProvider,
      Provider<FusedWakeupHelper> fusedWakeupHelperProvider,
      Provider<LocationAccuracyChecker> locationAccuracyCheckerProvider,
      Provider<BatteryModeStateReceiver> receiverProvider,
      Provider<HandledExceptionReporter> exceptionProvider,
      Provider<SharedPreferencesMover> sharedPreferencesMoverProvider) {
    return new CmsWithTimeRangesImpl_Factory(connectionProvider, fusedWakeupHelperProvider, locationAccuracyCheckerProvider, receiverProvider, exceptionProvider, sharedPreferencesMoverProvider);
  }
}
