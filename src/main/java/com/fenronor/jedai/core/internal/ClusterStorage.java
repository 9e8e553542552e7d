package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;

/** Store of the clustered visits; notifies listeners when a clustered visit changes. */
public interface ClusterStorage {
    void addListener(VisitListener listener);

    void removeListener(VisitListener listener);

    /** Updates the POI of the clusters that reference it; true when a cluster changed. */
    boolean updatePoi(Poi poi);

    /** The clustered visit the user is currently in, or null. */
    Visit getClusterVisit();

    interface VisitListener {
        void onVisitChanged(Visit visit);

        void onVisit(Visit visit, VisitCallback callback);

        /** A visit was received; listeners that don't follow received visits ignore it. */
        default void onVisitReceived(Visit visit) {
        }
    }

    /** Lets a listener answer asynchronously to {@link VisitListener#onVisit}. */
    interface VisitCallback {
    }
}
