/*
 * Assembles a CampaignArtifactsManager from seven injected providers. Six are called inside get()
 * and their results passed on, while the downloader provider is passed through without being
 * called. The constructor's parameter order differs from the field order, so wiring code must
 * follow the constructor signature, not the fields.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new CampaignArtifactsManager on each get().
 */
public final class CampaignArtifactsManagerFactory implements Factory<CampaignArtifactsManager> {
    public final Provider<ArtifactDownloader> artifactDownloader;
    public final Provider<FileStorage> fileStorage;
    public final Provider<SupportedKeysProvider> supportedKeysProvider;
    public final Provider<CampaignStorage> campaignStorage;
    public final Provider<ISharedPreferencesFactory> preferencesFactory;
    public final Provider<ArtifactStore> artifactStore;
    public final Provider<SystemTime> time;

    /**
     * Only stores the providers; none is called here, so creating the factory never creates any
     * dependency.
     */
    public CampaignArtifactsManagerFactory(Provider<ISharedPreferencesFactory> preferencesFactory, Provider<SystemTime> time, Provider<ArtifactStore> artifactStore, Provider<FileStorage> fileStorage, Provider<ArtifactDownloader> artifactDownloader, Provider<SupportedKeysProvider> supportedKeysProvider, Provider<CampaignStorage> campaignStorage) {
        this.preferencesFactory = preferencesFactory;
        this.time = time;
        this.artifactStore = artifactStore;
        this.fileStorage = fileStorage;
        this.artifactDownloader = artifactDownloader;
        this.supportedKeysProvider = supportedKeysProvider;
        this.campaignStorage = campaignStorage;
    }

    @Override
    public final CampaignArtifactsManager get() {
        // Every get() calls the providers again; whether that yields shared or new instances
        // depends on each provider's own scoping.
        ISharedPreferencesFactory iSharedPreferencesFactory = this.preferencesFactory.get();
        SystemTime systemTime = this.time.get();
        ArtifactStore artifactStore = this.artifactStore.get();
        FileStorage fileStorage = this.fileStorage.get();
        // The downloader is handed over as a provider and resolved later by the manager.
        Provider<ArtifactDownloader> artifactDownloader = this.artifactDownloader;
        SupportedKeysProvider supportedKeysProvider = this.supportedKeysProvider.get();
        CampaignStorage campaignStorage = this.campaignStorage.get();
        // Arguments follow the manager constructor's order: preferences factory, time, artifact
        // store, file storage, downloader provider, supported keys provider, campaign storage.
        return new CampaignArtifactsManager(iSharedPreferencesFactory, systemTime, artifactStore, fileStorage, artifactDownloader, supportedKeysProvider, campaignStorage);
    }
}
