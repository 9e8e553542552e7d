package com.fenronor.jedai.core.internal;

import java.util.List;

/** Loads the recorded points of a time range. */
public interface PointSource {
    List<PointRecord> loadPoints(long from, long to);
}
