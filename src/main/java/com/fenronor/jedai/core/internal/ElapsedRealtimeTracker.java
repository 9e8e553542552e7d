package com.fenronor.jedai.core.internal;

/** Built by ElapsedRealtimeFactory; takes no dependencies. */
public final class ElapsedRealtimeTracker {
}
