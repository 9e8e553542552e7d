/*
 * Dagger factory that builds a ByteStringUtf8Checker from four injected dependencies. create only
 * stores the four providers and does not resolve them. Each get() call asks every provider for a
 * value and passes the four results, in order, to a fresh ByteStringUtf8Checker, so this class
 * caches nothing.
 */
package com.fenronor.jedai.core.internal;

public final class CheckByteStringIsUtf8Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider<ByteArrayStore> arrayProvider;

  private final dagger.internal.Provider<TimerHandle> timerProvider;

  private final dagger.internal.Provider<TypeBytes> bytesProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties>
      propertiesProvider;

  private CheckByteStringIsUtf8Factory(
      dagger.internal.Provider<ByteArrayStore> arrayProvider,
      dagger.internal.Provider<TimerHandle> timerProvider,
      dagger.internal.Provider<TypeBytes> bytesProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider) {
    this.arrayProvider = arrayProvider;
    this.timerProvider = timerProvider;
    this.bytesProvider = bytesProvider;
    this.propertiesProvider = propertiesProvider;
  }

  public static CheckByteStringIsUtf8Factory create(
      dagger.internal.Provider<ByteArrayStore> arrayProvider,
      dagger.internal.Provider<TimerHandle> timerProvider,
      dagger.internal.Provider<TypeBytes> bytesProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider) {
    return new CheckByteStringIsUtf8Factory(arrayProvider, timerProvider, bytesProvider, propertiesProvider);
  }

  @Override
  public final Object get() {
    // No instance is kept between calls, so two get() calls yield two separate checkers, though
    // the providers themselves may hand back shared dependencies.
    return new ByteStringUtf8Checker(
        arrayProvider.get(), timerProvider.get(), bytesProvider.get(), propertiesProvider
        .get());
  }
}
