package com.fenronor.jedai.core.internal;

/**
 * VisitModule is held directly. Only the FeedbackZipBuilder goes through a provider.
 */
public final class VisitListFactory implements dagger.internal.Factory {
  private final VisitModule sourceProvider;

  private final dagger.internal.Provider<FeedbackZipBuilder> collectorProvider;

  private VisitListFactory(
      VisitModule sourceProvider, dagger.internal.Provider<FeedbackZipBuilder> collectorProvider) {
    this.sourceProvider = sourceProvider;
    this.collectorProvider = collectorProvider;
  }

  public static VisitListFactory create(
      VisitModule sourceProvider, dagger.internal.Provider<FeedbackZipBuilder> collectorProvider) {
    return new VisitListFactory(sourceProvider, collectorProvider);
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException if provideVisitIntervalData returns
    // null. The generic cast is unchecked.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        sourceProvider.provideVisitIntervalData(collectorProvider.get()));
  }
}
