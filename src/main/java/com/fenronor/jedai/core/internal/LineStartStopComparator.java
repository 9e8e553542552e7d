package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.Line;

import java.util.Comparator;

/**
 * Sorts by start, then by stop. For example, if both lines start at 5 and stop at 0 and 9, the
 * line stopping at 9 comes first.
 */
final class LineStartStopComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    Line line = (Line) obj;

    Line line2 = (Line) obj2;
    int compare = Long.compare(line.getStartTimestamp(), line2.getStartTimestamp());
    if (compare == 0) {
      // a stop timestamp of 0 means the line is still open, so it sorts last
      compare = Long.compare(line.getEndTimestamp() == 0 ? Long.MAX_VALUE : line.getEndTimestamp(), line2.getEndTimestamp() == 0 ? Long.MAX_VALUE : line2.getEndTimestamp());
    }
    return compare;
  }

  public LineStartStopComparator() {}
}
