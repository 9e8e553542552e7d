package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIFeedbackCreator_Factory implements Factory<JedAIFeedbackCreator> {
  private final Provider<LocationModelMapper> offsetProvider;

  private final Provider<DatabaseApi> apiProvider;

  private JedAIFeedbackCreator_Factory(Provider<LocationModelMapper> offsetProvider,
      Provider<DatabaseApi> apiProvider) {
    this.offsetProvider = offsetProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public JedAIFeedbackCreator get() {
    return new JedAIFeedbackCreator(offsetProvider.get(), apiProvider.get());
  }

  public static JedAIFeedbackCreator_Factory create(Provider<LocationModelMapper> offsetProvider,
      Provider<DatabaseApi> apiProvider) {
    return new JedAIFeedbackCreator_Factory(offsetProvider, apiProvider);
  }
}
