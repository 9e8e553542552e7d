package com.fenronor.jedai.core.internal;

import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the clients of one data source with the request each one made, and the combined request
 * (computed by the bounds strategy) the source has to satisfy.
 */
public abstract class AbstractListenerRegistry<T> {
    protected final Object source;
    protected final Object clients;
    private final BoundsStrategy bounds;
    protected final Handler handler;
    private final Map<T, Distinguishable> requests = new LinkedHashMap<>();
    private Distinguishable combined;

    protected AbstractListenerRegistry(Object source, Object clients, BoundsStrategy bounds, Handler handler) {
        this.source = source;
        this.clients = clients;
        this.bounds = bounds;
        this.handler = handler;
    }

    /** Adds or replaces a client's request; returns the combined request. */
    public final synchronized Distinguishable register(T listener, Distinguishable request) {
        requests.remove(listener);
        combined = bounds.boundsIncluding(requests.values(), request);
        requests.put(listener, request);
        return combined;
    }

    /** Removes a client; returns the combined request of those left, or null when none is left. */
    public final synchronized Distinguishable unregister(T listener) {
        Distinguishable request = requests.get(listener);
        if (request == null) {
            return combined;
        }
        combined = requests.size() == 1 ? null : bounds.boundsExcluding(requests.values(), request);
        requests.remove(listener);
        return combined;
    }

    public final synchronized Distinguishable getCombined() {
        return combined;
    }
}
