package com.fenronor.jedai.core.internal;

import java.util.Set;
import java.util.TreeSet;

/** Location source whose platform listener records into the shared capacity and serves its clients. */
public abstract class SensorSource {
    protected final Capacity capacity;
    protected final Set<PrioritizedItem<LocationUpdateListener>> settings = new TreeSet<>();
    protected LocationUpdateListener listener;

    protected SensorSource(Capacity capacity) {
        this.capacity = capacity;
    }

    public final LocationUpdateListener getListener() {
        return listener;
    }
}
