/*
 * Supplies Dagger with the list from LocationQuery.provideLocationList, passing it a freshly
 * resolved JedAIFeedbackCreator on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationQueryFactory implements dagger.internal.Factory {
  private final LocationQuery query;

  private final Provider<JedAIFeedbackCreator> feedbackSourceProvider;

  private LocationQueryFactory(LocationQuery query,
      Provider<JedAIFeedbackCreator> feedbackSourceProvider) {
    this.query = query;
    this.feedbackSourceProvider = feedbackSourceProvider;
  }

  public static LocationQueryFactory create(LocationQuery query,
      Provider<JedAIFeedbackCreator> feedbackSourceProvider) {
    return new LocationQueryFactory(query, feedbackSourceProvider);
  }

  /**
   * A null list from provideLocationList makes checkNotNullFromProvides throw, so get never
   * returns null.
   */
  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(query.provideLocationList(feedbackSourceProvider.get()));
  }
}
