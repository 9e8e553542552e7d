/*
 * One stateless factory instance is shared, and each of its get calls returns a new
 * EventUnregisterer.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class UnregisterEventsFactory implements Factory<EventUnregisterer> {

    public static UnregisterEventsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override public final EventUnregisterer get() {
        return new EventUnregisterer();
    }

    /**
     * The holder class defers creating the shared factory until create first reads it, and class
     * initialization guarantees a single instance.
     */
    public static final class InstanceHolder {

        static final UnregisterEventsFactory INSTANCE = new UnregisterEventsFactory();

    }

}
