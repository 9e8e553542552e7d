/*
 * Produces the EventSink binding by passing a provided EventSinkImpl to the module's
 * provideEventSink, so the module decides which object is exposed as the sink.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EventSinkFactory implements Factory<EventSink> {

    private final EventSinkModule module;
    private final Provider<EventSinkImpl> eventSinkImpl;

    private EventSinkFactory(EventSinkModule module, Provider<EventSinkImpl> eventSinkImpl) {
        super();
        this.module = module;
        this.eventSinkImpl = eventSinkImpl;

    }

    public static EventSinkFactory create(EventSinkModule module, Provider<EventSinkImpl> eventSinkImpl) {
        return new EventSinkFactory(module, eventSinkImpl);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if the module method returns null, so
     * null never reaches the graph as an EventSink.
     */
    @Override public final EventSink get() {
        return Preconditions.checkNotNullFromProvides(module.provideEventSink(eventSinkImpl.get()));
    }

}
