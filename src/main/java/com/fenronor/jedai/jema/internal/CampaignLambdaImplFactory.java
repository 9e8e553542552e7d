/*
 * Dagger factory whose get() resolves the CampaignStorage provider and constructs a new
 * CampaignLambdaImpl with it; the provider is called again on every get().
 */
package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CampaignLambdaImplFactory implements Factory<CampaignLambdaImpl> {
    public final Provider<CampaignStorage> campaignStorage;

    public CampaignLambdaImplFactory(Provider<CampaignStorage> campaignStorage) {
        this.campaignStorage = campaignStorage;
    }

    @Override
    public final CampaignLambdaImpl get() {
        CampaignStorage campaignStorage = this.campaignStorage.get();
        return new CampaignLambdaImpl(campaignStorage);
    }
}
