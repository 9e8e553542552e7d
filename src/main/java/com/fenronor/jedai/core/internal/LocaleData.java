package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

/** Built by LocaleDataFactory; keeps the six stores and the clock it is given. */
public final class LocaleData {
    private final StatsStore statsStore;
    private final WorkweekStore workweekStore;
    private final EventStore eventStore;
    private final SystemTime systemTime;
    private final ClusterStorage clusterStorage;
    private final TypeStore typeStore;

    public LocaleData(StatsStore statsStore, WorkweekStore workweekStore, EventStore eventStore, SystemTime systemTime, ClusterStorage clusterStorage, TypeStore typeStore) {
        this.statsStore = statsStore;
        this.workweekStore = workweekStore;
        this.eventStore = eventStore;
        this.systemTime = systemTime;
        this.clusterStorage = clusterStorage;
        this.typeStore = typeStore;
    }
}
