package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIFeedbackCreatorFactory implements Factory<JedAIFeedbackCreator> {
  private final Provider<TimezoneOffsetSource> offsetProvider;

  private final Provider<DatabaseApi> apiProvider;

  private JedAIFeedbackCreatorFactory(Provider<TimezoneOffsetSource> offsetProvider,
      Provider<DatabaseApi> apiProvider) {
    this.offsetProvider = offsetProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public JedAIFeedbackCreator get() {
    return new JedAIFeedbackCreator(offsetProvider.get(), apiProvider.get());
  }

  public static JedAIFeedbackCreatorFactory create(Provider<TimezoneOffsetSource> offsetProvider,
      Provider<DatabaseApi> apiProvider) {
    return new JedAIFeedbackCreatorFactory(offsetProvider, apiProvider);
  }
}
