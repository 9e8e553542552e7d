package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() builds a new LambdaEventConverter with CampaignComponents fetched from the provider
 * at that moment.
 */
public final class LambdaEventConverterFactory implements Factory<LambdaEventConverter> {
 public final Provider<CampaignComponents>
 campaignComponentsProvider;

 public LambdaEventConverterFactory(
  Provider<CampaignComponents>  campaignComponentsProvider) {
    this.campaignComponentsProvider = campaignComponentsProvider;
  }

 @Override
 public final LambdaEventConverter get() {
    return new LambdaEventConverter(

        campaignComponentsProvider.get());
  }
}
