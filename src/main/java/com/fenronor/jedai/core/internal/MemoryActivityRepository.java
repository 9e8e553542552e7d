package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

/**
 * The detected activities, kept in memory by id in the order they were stored. (The SDK keeps them in its
 * database, whose activity table and columns are hidden in the code.) Timestamps are UTC millis; an
 * activity with stop time 0 is still going on.
 */
final class MemoryActivityRepository implements ActivityRepository {
    private final TreeMap<Long, Activity> activities = new TreeMap<>();
    private long nextId = 1;

    @Override
    public synchronized long insert(Activity activity) {
        long id = nextId++;
        activity.setId(id);
        activities.put(id, activity);
        return id;
    }

    @Override
    public synchronized boolean update(long id, Activity activity) {
        if (!activities.containsKey(id)) return false;
        activity.setId(id);
        activities.put(id, activity);
        return true;
    }

    @Override
    public synchronized boolean delete(long id) {
        return activities.remove(id) != null;
    }

    @Override
    public synchronized int deleteByIds(List<Long> ids) {
        int deleted = 0;
        for (Long id : ids) if (activities.remove(id) != null) deleted++;
        return deleted;
    }

    @Override
    public synchronized Activity getById(long id) {
        return activities.get(id);
    }

    /** Activities that overlap [start, end]. */
    @NotNull
    @Override
    public synchronized List<Activity> getBetween(long start, long end) {
        List<Activity> result = new ArrayList<>();
        for (Activity a : activities.values()) {
            if (a.getStartTimestamp() <= end && (a.getStopTimestamp() == 0 || a.getStopTimestamp() >= start)) result.add(a);
        }
        return result;
    }

    @NotNull
    @Override
    public synchronized List<Long> getIdsInRange(long start, long end) {
        List<Long> ids = new ArrayList<>();
        for (Activity a : getByRange(start, end)) ids.add(a.getId());
        return ids;
    }

    @NotNull
    @Override
    public synchronized List<Activity> queryRange(long start, long end, int limit) {
        List<Activity> all = getByRange(start, end);
        return limit > 0 && all.size() > limit ? new ArrayList<>(all.subList(0, limit)) : all;
    }

    /** Activities that started within [start, end]. */
    @NotNull
    @Override
    public synchronized List<Activity> getByRange(long start, long end) {
        List<Activity> result = new ArrayList<>();
        for (Activity a : activities.values()) {
            if (a.getStartTimestamp() >= start && a.getStartTimestamp() <= end) result.add(a);
        }
        return result;
    }

    @NotNull
    @Override
    public synchronized List<Activity> getAfter(long start) {
        return getByRange(start, Long.MAX_VALUE);
    }

    @Override
    public synchronized Activity getLast() {
        return activities.isEmpty() ? null : activities.lastEntry().getValue();
    }

    @Override
    public boolean deleteByPoints(PointsFilter points) {
        throw new UnsupportedOperationException("PointsFilter carries no readable members");
    }

    @Override
    public Activity find(ActivityLocator locator) {
        throw new UnsupportedOperationException("ActivityLocator carries no readable members");
    }

    @NotNull
    @Override
    public List<Activity> getByPoints(PointsFilter points) {
        throw new UnsupportedOperationException("PointsFilter carries no readable members");
    }
}
