package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.ActivityModel;

import java.util.List;

/** Countable-event store bound as the clustered trips. */
public interface CountableEventStore extends ClusteredTrips<List<ActivityModel>> {
}
