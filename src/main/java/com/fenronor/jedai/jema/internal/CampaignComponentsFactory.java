/*
 * Dagger factory that assembles a CampaignComponents from three providers: campaign storage, the
 * IJedAILambda and file storage.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds new CampaignComponents and caches nothing. LambdaEventConverterFactory receives these
 * through a Provider.
 */
public final class CampaignComponentsFactory implements Factory<CampaignComponents> {
 public final Provider<CampaignStorage>
 campaignStorageProvider;

 public final Provider<IJedAILambda> lambdaProvider;

 public final Provider<FileStorage> fileStorageProvider;

 public CampaignComponentsFactory(Provider<CampaignStorage>  campaignStorageProvider,
  Provider<IJedAILambda> lambdaProvider, Provider<FileStorage> fileStorageProvider) {
    this.campaignStorageProvider = campaignStorageProvider;
    this.lambdaProvider = lambdaProvider;
    this.fileStorageProvider = fileStorageProvider;
  }

 @Override
 public final CampaignComponents get() {
    // Each call runs every provider's get() in argument order. Whether those return shared or
    // fresh instances is decided by the providers, not by this factory.
    return new CampaignComponents(
        campaignStorageProvider.get(),
        lambdaProvider.get(),
        fileStorageProvider.get());
  }
}
