package com.fenronor.jedai.core.internal;

/** Creates the events an {@link EventProcessor} handles. */
public interface EventCreator {
}
