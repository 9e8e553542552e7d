/*
 * Declares the visit store operations: deleting by time range, inserting visits, looking up the
 * activities linked to visits, and removing those activities.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.activity.Activity;

import java.util.List;
import java.util.Set;

public interface VisitOrBuilder
{
    void deleteByTime(long start, long end);

    void insertVisits(@NonNull List<Visit> visitList);

    Set<Activity> getActivities(@NonNull List<Visit> visitList);

    void deleteActivities(@NonNull Set<Activity> activitySet);

}
