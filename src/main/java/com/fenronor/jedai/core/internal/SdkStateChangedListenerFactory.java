/*
 * Dagger factory for SdkStateChangedListener that keeps providers for the state coordinator,
 * preferences and battery-mode receiver. create only stores them, so no dependency is resolved at
 * that point. Each get pulls one value from each provider and passes them to a new listener.
 */
package com.fenronor.jedai.core.internal;

public final class SdkStateChangedListenerFactory implements dagger.internal.Factory<SdkStateChangedListener> {
  private final dagger.internal.Provider<SdkStateCoordinator> companionProvider;

  private final dagger.internal.Provider<SdkPreferences> fromProvider;

  private final dagger.internal.Provider<BatteryModeStateReceiver> receiverProvider;

  private SdkStateChangedListenerFactory(dagger.internal.Provider<SdkStateCoordinator> companionProvider,
      dagger.internal.Provider<SdkPreferences> fromProvider,
      dagger.internal.Provider<BatteryModeStateReceiver> receiverProvider) {
    this.companionProvider = companionProvider;
    this.fromProvider = fromProvider;
    this.receiverProvider = receiverProvider;
  }

  public static SdkStateChangedListenerFactory create(
      dagger.internal.Provider<SdkStateCoordinator> companionProvider,
      dagger.internal.Provider<SdkPreferences> fromProvider,
      dagger.internal.Provider<BatteryModeStateReceiver> receiverProvider) {
    return new SdkStateChangedListenerFactory(companionProvider, fromProvider, receiverProvider);
  }

  @Override
  public SdkStateChangedListener get() {
    // The providers are read in constructor order of coordinator, preferences, receiver; swapping
    // them needs a matching constructor change.
    return new SdkStateChangedListener(companionProvider.get(), fromProvider.get(), receiverProvider.get());
  }
}
