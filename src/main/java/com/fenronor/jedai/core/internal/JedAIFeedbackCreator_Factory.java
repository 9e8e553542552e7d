package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIFeedbackCreator_Factory implements Factory<JedAIFeedbackCreator> {
  private final Provider<LocationModelMapper> locationModelMapperProvider;

  private final Provider<DatabaseApi> apiProvider;

  private JedAIFeedbackCreator_Factory(Provider<LocationModelMapper> locationModelMapperProvider,
      Provider<DatabaseApi> apiProvider) {
    this.locationModelMapperProvider = locationModelMapperProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public JedAIFeedbackCreator get() {
    return new JedAIFeedbackCreator(locationModelMapperProvider.get(), apiProvider.get());
  }

  public static JedAIFeedbackCreator_Factory create(Provider<LocationModelMapper> locationModelMapperProvider,
      Provider<DatabaseApi> apiProvider) {
    return new JedAIFeedbackCreator_Factory(locationModelMapperProvider, apiProvider);
  }
}
