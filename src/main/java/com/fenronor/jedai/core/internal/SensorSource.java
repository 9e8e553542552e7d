package com.fenronor.jedai.core.internal;

import java.util.Set;
import java.util.TreeSet;

/** Location source whose platform listener records into the shared capacity and serves its clients. */
public abstract class SensorSource {
    protected final Capacity capacity;
    protected final Set<PrioritizedItem<LocationListener2>> settings = new TreeSet<>();
    protected LocationListener2 listener;

    protected SensorSource(Capacity capacity) {
        this.capacity = capacity;
    }

    public final LocationListener2 getListener() {
        return listener;
    }
}
