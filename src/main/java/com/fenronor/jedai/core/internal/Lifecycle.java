package com.fenronor.jedai.core.internal;

/** A component that is started, stopped and refreshed over a time range. */
public interface Lifecycle {
    void start();

    void stop();

    void refresh(long from, long to);
}
