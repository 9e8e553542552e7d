package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EventSinkFactory implements Factory<EventSink> {

    private final EventSinkModule api;
    private final Provider<EventSinkImpl> eventSinkImpl;

    private EventSinkFactory(EventSinkModule api, Provider<EventSinkImpl> eventSinkImpl) {
        super();
        this.api = api;
        this.eventSinkImpl = eventSinkImpl;

    }

    public static EventSinkFactory create(EventSinkModule api, Provider<EventSinkImpl> eventSinkImpl) {
        return new EventSinkFactory(api, eventSinkImpl);
    }

    @Override public final EventSink get() {
        return Preconditions.checkNotNullFromProvides(api.provideEventSink(eventSinkImpl.get()));
    }

}
