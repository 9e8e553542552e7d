/*
 * Dagger factory that returns the TimelineImpl from its provider typed as TimelineView. It goes
 * through TimelineModule.provideTimelineView, which passes the object through unchanged.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimelineViewFactory implements Factory {
  private final TimelineModule timelineModule;

  private final Provider<TimelineImpl> timelineProvider;

  private TimelineViewFactory(TimelineModule timelineModule,
      Provider<TimelineImpl> timelineProvider) {
    this.timelineModule = timelineModule;
    this.timelineProvider = timelineProvider;
  }

  @Override
  public final Object get() {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // instead of handing null on.
    return Preconditions.checkNotNullFromProvides(timelineModule.provideTimelineView(timelineProvider.get()));
  }

  public static TimelineViewFactory create(
      TimelineModule timelineModule,
      Provider<TimelineImpl> timelineProvider) {
      return new TimelineViewFactory(timelineModule, timelineProvider);
  }
}
