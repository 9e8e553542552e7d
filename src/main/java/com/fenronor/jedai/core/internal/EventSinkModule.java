package com.fenronor.jedai.core.internal;

/** Binds the event sink to its implementation. */
public final class EventSinkModule {
    public EventSink provideEventSink(EventSinkImpl eventSink) {
        return eventSink;
    }
}
