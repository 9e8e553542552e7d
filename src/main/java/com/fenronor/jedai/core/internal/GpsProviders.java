package com.fenronor.jedai.core.internal;

/** Priority a client registers with; lower values are served first. */
public enum GpsProviders {
    DEFAULT(0);

    private final int priority;

    GpsProviders(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
