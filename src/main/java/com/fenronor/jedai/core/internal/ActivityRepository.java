/*
 * Declares a deprecated storage contract for Activity records keyed by long ids, with
 * single-record writes and lookups plus queries over long start and end bounds, point filters and
 * a locator.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Deprecated
public interface ActivityRepository {
    long insert(Activity activity);
    boolean update(long id, Activity activity);
    boolean delete(long id);
    int deleteByIds(List<Long> ids);
    Activity getById(long id);

    @NotNull
    List<Activity> getBetween(long start, long end);

    @NotNull
    List<Long> getIdsInRange(long start, long end);

    @NotNull
    List<Activity> queryRange(long start, long end, int limit);

    @NotNull
    List<Activity> getByRange(long start, long end);

    @NotNull
    List<Activity> getAfter(long start);

    Activity getLast();


     boolean deleteByPoints(PointsFilter points);
     Activity find(ActivityLocator locator);


     @NotNull
     List<Activity> getByPoints(PointsFilter points);

}
