package com.fenronor.jedai.core.internal;

/** Provides the graph's ActivityTransitionEvent from the in-memory database. */
public interface ActivityTransitionModule {
    ActivityTransitionEvent provideActivityTransitionEvent(JedMemoryDb memoryDb);
}
