package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.lambda.IJedAILambda;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds new CampaignComponents and caches nothing. RuleEngineFactory receives these
 * through a Provider.
 */
public final class PolicyFactory implements Factory {
 public final Provider<CampaignStorage>
 campaignStorageProvider;

 public final Provider<IJedAILambda> lambdaProvider;

 public final Provider<CampaignAssetManager> assetManagerProvider;

 public PolicyFactory(Provider<CampaignStorage>  campaignStorageProvider,
  Provider<IJedAILambda> lambdaProvider, Provider<CampaignAssetManager> assetManagerProvider) {
    this.campaignStorageProvider = campaignStorageProvider;
    this.lambdaProvider = lambdaProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

 @Override
 public final Object get() {
    return new CampaignComponents(
        campaignStorageProvider.get(),
        lambdaProvider.get(),
        assetManagerProvider.get());
  }
}
