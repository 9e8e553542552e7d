/*
 * Dagger factory: each get() pulls a File from the injected provider and wraps it in a newly built
 * CampaignArtifactStore; nothing is cached here.
 */
package com.fenronor.jedai.jema.internal;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CampaignArtifactStoreFactory implements Factory<CampaignArtifactStore> {
    public final Provider<File> file;

    public CampaignArtifactStoreFactory(Provider<File> file) {
        this.file = file;
    }

    @Override
    public final CampaignArtifactStore get() {
        File file = this.file.get();
        return new CampaignArtifactStore(file);
    }
}
