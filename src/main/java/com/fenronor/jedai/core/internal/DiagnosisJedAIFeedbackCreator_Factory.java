package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator;
import com.fenronor.jedai.core.diagnosis.JedAIFileProvider;

/**
 * Each get() yields a fresh JedAIFeedbackCreator. companionProvider supplies its FeedbackSettings.
 */
public final class DiagnosisJedAIFeedbackCreator_Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider<JedAIFileProvider> providerProvider;

  private final dagger.internal.Provider<FeedbackSettings> companionProvider;

  private DiagnosisJedAIFeedbackCreator_Factory(
      dagger.internal.Provider<JedAIFileProvider> providerProvider,
      dagger.internal.Provider<FeedbackSettings> companionProvider) {
    this.providerProvider = providerProvider;
    this.companionProvider = companionProvider;
  }

  public static DiagnosisJedAIFeedbackCreator_Factory create(
      dagger.internal.Provider<JedAIFileProvider> providerProvider,
      dagger.internal.Provider<FeedbackSettings> companionProvider) {
    return new DiagnosisJedAIFeedbackCreator_Factory(providerProvider, companionProvider);
  }

  @Override
  public final Object get() {
    // Both dependencies are fetched per call, so changes to what the providers supply apply to
    // later creators.
    return new JedAIFeedbackCreator(providerProvider.get(), companionProvider.get());
  }
}
