package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for CmsWithTimeRangesImpl; each get() pulls one fresh value from each of the six
 * providers.
 */
public final class CmsWithTimeRangesImpl_Factory implements Factory<CmsWithTimeRangesImpl> {
  private final Provider<ConnectionPreparer> connectionProvider;

  private final Provider<FusedWakeupHelper> companionProvider;

  private final Provider<LocationAccuracyChecker> enabledProvider;

  private final Provider<BatteryModeStateReceiver> receiverProvider;

  private final Provider<HandledExceptionReporter> exceptionProvider;

  private final Provider<SharedPreferencesMover> fromProvider;

  private CmsWithTimeRangesImpl_Factory(Provider<ConnectionPreparer> connectionProvider,
      Provider<FusedWakeupHelper> companionProvider,
      Provider<LocationAccuracyChecker> enabledProvider,
      Provider<BatteryModeStateReceiver> receiverProvider,
      Provider<HandledExceptionReporter> exceptionProvider,
      Provider<SharedPreferencesMover> fromProvider) {
    this.connectionProvider = connectionProvider;
    this.companionProvider = companionProvider;
    this.enabledProvider = enabledProvider;
    this.receiverProvider = receiverProvider;
    this.exceptionProvider = exceptionProvider;
    this.fromProvider = fromProvider;
  }

  @Override
  public CmsWithTimeRangesImpl get() {
    // Arguments must follow the CmsWithTimeRangesImpl constructor order; the six types differ, so
    // a swap would not compile.
    return new CmsWithTimeRangesImpl(connectionProvider.get(), companionProvider.get(), enabledProvider.get(), receiverProvider.get(), exceptionProvider.get(), fromProvider.get());
  }

  /**
   * Static creation entry point; it only stores the providers, and nothing is resolved until
   * get().
   */
  public static CmsWithTimeRangesImpl_Factory create(Provider<ConnectionPreparer> connectionProvider,
      Provider<FusedWakeupHelper> companionProvider,
      Provider<LocationAccuracyChecker> enabledProvider,
      Provider<BatteryModeStateReceiver> receiverProvider,
      Provider<HandledExceptionReporter> exceptionProvider,
      Provider<SharedPreferencesMover> fromProvider) {
    return new CmsWithTimeRangesImpl_Factory(connectionProvider, companionProvider, enabledProvider, receiverProvider, exceptionProvider, fromProvider);
  }
}
