package com.fenronor.jedai.core.internal;

public final class ClustersUploaderFactory implements dagger.internal.Factory<ClustersUploader> {

  private final dagger.internal.Provider<ClustersHolder> clustersProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> networkFactoryProvider;

  private final dagger.internal.Provider<ApiSettings> apiSettingsProvider;

  private final dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider;

  private ClustersUploaderFactory(dagger.internal.Provider<ClustersHolder> clustersProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> networkFactoryProvider,
      dagger.internal.Provider<ApiSettings> apiSettingsProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider) {
    this.clustersProvider = clustersProvider;
    this.networkFactoryProvider = networkFactoryProvider;
    this.apiSettingsProvider = apiSettingsProvider;
    this.collectorProvider = collectorProvider;
  }

  public static ClustersUploaderFactory create(dagger.internal.Provider<ClustersHolder> clustersProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> networkFactoryProvider,
      dagger.internal.Provider<ApiSettings> apiSettingsProvider,
      dagger.internal.Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> collectorProvider) {
    return new ClustersUploaderFactory(clustersProvider, networkFactoryProvider, apiSettingsProvider, collectorProvider);
  }

  @Override public ClustersUploader get() {
    return new ClustersUploader(clustersProvider.get(), networkFactoryProvider.get(), apiSettingsProvider.get(), collectorProvider.get());
  }
}
