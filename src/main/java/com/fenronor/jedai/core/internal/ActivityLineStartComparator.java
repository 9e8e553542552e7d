/*
 * Orders activity lines by ascending start timestamp, so starts 100 and 250 compare as negative;
 * arguments that are not ActivityLine instances fail the casts with ClassCastException.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.ActivityLine;

import java.util.Comparator;

final class ActivityLineStartComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    ActivityLine first = (ActivityLine) obj;

    ActivityLine second = (ActivityLine) obj2;
    return Long.compare(first.getStartTimestamp(), second.getStartTimestamp());
  }

  public ActivityLineStartComparator() {}
}
