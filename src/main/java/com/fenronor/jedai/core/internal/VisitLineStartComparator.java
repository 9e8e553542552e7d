/*
 * Sorts VisitLine objects by ascending start timestamp; Long.compare stays correct where
 * subtracting the two values would overflow.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.VisitLine;

import java.util.Comparator;

final class VisitLineStartComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    VisitLine first = (VisitLine) obj;

    VisitLine second = (VisitLine) obj2;
    
    return Long.compare(first.getStartTimestamp(), second.getStartTimestamp());
  }

  public VisitLineStartComparator() {}
}
