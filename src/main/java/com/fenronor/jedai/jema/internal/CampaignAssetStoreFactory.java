/*
 * Dagger factory that, on each get(), resolves a Context, a File and a CampaignStorage from their
 * providers in that order and passes them to a new CampaignAssetStore.
 */
package com.fenronor.jedai.jema.internal;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CampaignAssetStoreFactory implements Factory<CampaignAssetStore> {
    public final Provider<Context> context;
    public final Provider<File> file;
    public final Provider<CampaignStorage> campaignStorage;

    public CampaignAssetStoreFactory(Provider<Context> context, Provider<File> file, Provider<CampaignStorage> campaignStorage) {
        this.context = context;
        this.file = file;
        this.campaignStorage = campaignStorage;
    }

    @Override
    public final CampaignAssetStore get() {
        Context context = this.context.get();
        File file = this.file.get();
        CampaignStorage campaignStorage = this.campaignStorage.get();
        // The three providers are called afresh on every get(); no built store is kept between
        // calls.
        return new CampaignAssetStore(context, file, campaignStorage);
    }
}
