package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

import java.util.Collection;
import java.util.List;

/** Storage of the visits VisitManager keeps. */
public interface VisitDatabase {
    List<Long> findIdsBetween(long start, long end);

    int deleteByIds(List<Long> ids);

    boolean contains(Visit visit);

    void insert(Activity activity);

    Collection<Activity> findActivities(Visit visit);
}
