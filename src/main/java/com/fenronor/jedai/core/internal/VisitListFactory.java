/*
 * Dagger factory that asks VisitModule.provideVisitIntervalData for its value, resolving a
 * FeedbackZipBuilder from the provider on each get() and handing it to the module.
 */
package com.fenronor.jedai.core.internal;

public final class VisitListFactory implements dagger.internal.Factory {
  private final VisitModule module;

  private final dagger.internal.Provider<FeedbackZipBuilder> feedbackZipBuilderProvider;

  private VisitListFactory(
      VisitModule module, dagger.internal.Provider<FeedbackZipBuilder> feedbackZipBuilderProvider) {
    this.module = module;
    this.feedbackZipBuilderProvider = feedbackZipBuilderProvider;
  }

  public static VisitListFactory create(
      VisitModule module, dagger.internal.Provider<FeedbackZipBuilder> feedbackZipBuilderProvider) {
    return new VisitListFactory(module, feedbackZipBuilderProvider);
  }

  @Override
  public final Object get() {
    // The module's result passes through checkNotNullFromProvides, which throws rather than let a
    // null return escape; the same module instance is reused across calls.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.provideVisitIntervalData(feedbackZipBuilderProvider.get()));
  }
}
