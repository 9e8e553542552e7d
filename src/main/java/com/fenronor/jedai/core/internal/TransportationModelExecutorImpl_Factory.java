package com.fenronor.jedai.core.internal;

/**
 * Unscoped factory: every get() constructs a separate TransportationModelExecutorImpl, so callers
 * never share an instance through this class.
 */
public final class TransportationModelExecutorImpl_Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory>
      historyProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties>
      propertiesProvider;

  private final dagger.internal.Provider<CancellationTracker> cancellationTrackerProvider;

  private final dagger.internal.Provider<TypeBytes> bytesProvider;

  /**
   * Providers are only stored here. None is resolved until get(), so building the factory pulls in
   * no dependency.
   */
  private TransportationModelExecutorImpl_Factory(
      dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider,
      dagger.internal.Provider<CancellationTracker> cancellationTrackerProvider,
      dagger.internal.Provider<TypeBytes> bytesProvider) {
    this.timeProvider = timeProvider;
    this.historyProvider = historyProvider;
    this.propertiesProvider = propertiesProvider;
    this.cancellationTrackerProvider = cancellationTrackerProvider;
    this.bytesProvider = bytesProvider;
  }

  /**
   * The only way to obtain the factory, since the constructor is private.
   */
  public static TransportationModelExecutorImpl_Factory create(
      dagger.internal.Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.common.DeviceProperties> propertiesProvider,
      dagger.internal.Provider<CancellationTracker> cancellationTrackerProvider,
      dagger.internal.Provider<TypeBytes> bytesProvider) {
    return new TransportationModelExecutorImpl_Factory(
        timeProvider, historyProvider, propertiesProvider, cancellationTrackerProvider, bytesProvider);
  }

  @Override
  public final Object get() {
    // Arguments follow the TransportationModelExecutorImpl constructor order. Each provider is
    // queried once per call.
    return new TransportationModelExecutorImpl(
        timeProvider.get(),
        historyProvider.get(),
        propertiesProvider.get(),
        cancellationTrackerProvider.get(),
        bytesProvider.get());
  }
}
