package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new CampaignArtifactsManager on each get(). The field names differ from what their
 * providers yield, so go by each Provider's type parameter when rewiring.
 */
public final class CampaignArtifactsManagerFactory implements Factory<CampaignArtifactsManager> {
    public final Provider<ArtifactDownloader> collectorFactory;
    public final Provider<FileStorage> campaignRepository;
    public final Provider<SupportedKeysProvider> historyFactory;
    public final Provider<CampaignStorage> nodeStorage;
    public final Provider<ISharedPreferencesFactory> preferencesFactory;
    public final Provider<ArtifactStore> stateStore;
    public final Provider<SystemTime> time;

    public CampaignArtifactsManagerFactory(Provider<ISharedPreferencesFactory> preferencesFactory, Provider<SystemTime> time, Provider<ArtifactStore> stateStore, Provider<FileStorage> campaignRepository, Provider<ArtifactDownloader> collectorFactory, Provider<SupportedKeysProvider> historyFactory, Provider<CampaignStorage> nodeStorage) {
        this.preferencesFactory = preferencesFactory;
        this.time = time;
        this.stateStore = stateStore;
        this.campaignRepository = campaignRepository;
        this.collectorFactory = collectorFactory;
        this.historyFactory = historyFactory;
        this.nodeStorage = nodeStorage;
    }

    @Override
    public final CampaignArtifactsManager get() {
        // All dependencies except the downloader are resolved before the manager is built.
        ISharedPreferencesFactory iSharedPreferencesFactory = this.preferencesFactory.get();
        SystemTime systemTime = this.time.get();
        ArtifactStore artifactStore = this.stateStore.get();
        FileStorage fileStorage = this.campaignRepository.get();
        // The downloader is handed over as a provider and resolved later by the manager.
        Provider<ArtifactDownloader> artifactDownloader = this.collectorFactory;
        // No ArtifactDownloader is created by this call, even though every other provider is
        // resolved.
        SupportedKeysProvider supportedKeysProvider = this.historyFactory.get();
        CampaignStorage campaignStorage = this.nodeStorage.get();
        // The argument order must match CampaignArtifactsManager's constructor.
        return new CampaignArtifactsManager(iSharedPreferencesFactory, systemTime, artifactStore, fileStorage, artifactDownloader, supportedKeysProvider, campaignStorage);
    }
}
