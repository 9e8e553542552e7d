package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator;
import com.fenronor.jedai.core.diagnosis.JedAIFileProvider;

/**
 * Each get() yields a fresh JedAIFeedbackCreator. feedbackSettingsProvider supplies its FeedbackSettings.
 */
public final class DiagnosisJedAIFeedbackCreator_Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider<JedAIFileProvider> providerProvider;

  private final dagger.internal.Provider<FeedbackSettings> feedbackSettingsProvider;

  private DiagnosisJedAIFeedbackCreator_Factory(
      dagger.internal.Provider<JedAIFileProvider> providerProvider,
      dagger.internal.Provider<FeedbackSettings> feedbackSettingsProvider) {
    this.providerProvider = providerProvider;
    this.feedbackSettingsProvider = feedbackSettingsProvider;
  }

  public static DiagnosisJedAIFeedbackCreator_Factory create(
      dagger.internal.Provider<JedAIFileProvider> providerProvider,
      dagger.internal.Provider<FeedbackSettings> feedbackSettingsProvider) {
    return new DiagnosisJedAIFeedbackCreator_Factory(providerProvider, feedbackSettingsProvider);
  }

  @Override
  public final Object get() {
    // Both dependencies are fetched per call, so changes to what the providers supply apply to
    // later creators.
    return new JedAIFeedbackCreator(providerProvider.get(), feedbackSettingsProvider.get());
  }
}
