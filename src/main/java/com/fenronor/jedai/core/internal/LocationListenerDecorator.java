package com.fenronor.jedai.core.internal;

/** Marks a location listener that watches the stream for another component rather than consuming it. */
public interface LocationListenerDecorator {
}
