package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Every get() builds a new CampaignManifestManager from freshly resolved dependencies; nothing is
 * reused.
 */
public final class CampaignManifestManagerFactory implements Factory<CampaignManifestManager> {
    public final Provider<ConfigStore> configStore;
    public final Provider<ISharedPreferencesFactory> preferencesFactory;
    public final Provider<ManifestDownloader> manifestDownloader;
    public final Provider<SystemTime> time;

    /**
     * The fourth argument must be the concrete ManifestDownloaderFactory. The other three are raw
     * providers assigned unchecked to typed fields, so a wrong type only fails in get().
     */
    public CampaignManifestManagerFactory(Provider preferencesFactory, Provider time, Provider configStore, ManifestDownloaderFactory manifestDownloader) {
        this.preferencesFactory = preferencesFactory;
        this.time = time;
        this.configStore = configStore;
        this.manifestDownloader = manifestDownloader;
    }

    @Override
    public final CampaignManifestManager get() {
        ISharedPreferencesFactory iSharedPreferencesFactory = this.preferencesFactory.get();
        SystemTime systemTime = this.time.get();
        ConfigStore configStore = this.configStore.get();
        ManifestDownloader manifestDownloader = this.manifestDownloader.get();
        return new CampaignManifestManager(iSharedPreferencesFactory, systemTime, configStore, manifestDownloader);
    }
}
