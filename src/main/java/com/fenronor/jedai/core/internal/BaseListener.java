package com.fenronor.jedai.core.internal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Client registry whose platform listener records readings into the buffer and fans them out to
 * registered clients.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseListener extends ClientRegistry {
    protected final DeviceStateBuffer buffer;
    @SuppressWarnings("rawtypes")
    protected final Set listeners = new CopyOnWriteArraySet<>();

    public BaseListener(DeviceStateBuffer buffer) {
        super(buffer);
        this.buffer = buffer;
    }

    /** The listener to register with the platform service. */
    public abstract Object getListener();
}
