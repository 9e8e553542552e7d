package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

import java.util.List;
import java.util.Set;

/** Turns recorded points into activities and stores both. */
public interface PointsProcessor {
    Set<Activity> extractActivities(List<PointRecord> points);

    void handleActivities(Set<Activity> activities);

    void handlePoints(List<PointRecord> points);

    void clearRange(long from, long to);
}
