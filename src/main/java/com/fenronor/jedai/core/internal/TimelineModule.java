/*
 * Binds one TimelineImpl to two interfaces: each method returns its argument unchanged, typed as
 * JedAITimeline or TimelineView.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

public final class TimelineModule {

  public final JedAITimeline provideTimeline(TimelineImpl timelineImpl) {
    return timelineImpl;
  }

  public final TimelineView provideTimelineView(TimelineImpl timelineImpl) {
    return timelineImpl;
  }
}
