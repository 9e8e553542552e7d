package com.fenronor.jedai.core.internal;

/** Types of the recorded events. */
public enum EventType {
    LOCATION_FIX
}
