package com.fenronor.jedai.core.internal;

/** Module behind EventFactory. */
public final class EventModule {
    public EventHandler provideEventHandler(EventRegistrar registrar) {
        return registrar;
    }
}
