package com.fenronor.jedai.core.internal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Platform listener that records readings into the buffer and fans them out to registered clients. */
public abstract class BaseListener {
    protected final DeviceStateBuffer buffer;
    @SuppressWarnings("rawtypes")
    protected final Set listeners = new CopyOnWriteArraySet<>();

    public BaseListener(DeviceStateBuffer buffer) {
        this.buffer = buffer;
    }

    /** The listener to register with the platform service. */
    public abstract Object getListener();
}
