/*
 * Orders activity lines by ascending start timestamp, the same rule as
 * ActivityLineStartComparator; equal starts return 0, so a stable sort such as Collections.sort
 * keeps their original order.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.ActivityLine;

import java.util.Comparator;

final class ActivityLineTimeComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    ActivityLine _activityLine1 = (ActivityLine) obj;

    ActivityLine _activityLine2 = (ActivityLine) obj2;
    return Long.compare(_activityLine1.getStartTimestamp(), _activityLine2.getStartTimestamp());
  }

  public ActivityLineTimeComparator() {}
}
