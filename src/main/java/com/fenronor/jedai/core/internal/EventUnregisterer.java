package com.fenronor.jedai.core.internal;

/** Built by UnregisterEventsFactory; takes no dependencies. */
public final class EventUnregisterer {
}
