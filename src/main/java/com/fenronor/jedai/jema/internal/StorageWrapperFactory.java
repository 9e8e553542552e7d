package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new CampaignLambdaImpl around the resolved CampaignStorage; no instance is
 * reused.
 */
public final class StorageWrapperFactory implements Factory<CampaignLambdaImpl> {
    public final Provider<CampaignStorage> fileStorage;

    public StorageWrapperFactory(Provider<CampaignStorage> fileStorage) {
        this.fileStorage = fileStorage;
    }

    @Override
    public final CampaignLambdaImpl get() {
        CampaignStorage campaignStorage = this.fileStorage.get();
        return new CampaignLambdaImpl(campaignStorage);
    }
}
