package com.fenronor.jedai.core.internal;

/** A recorded count with its time. */
public final class CountRecord implements ParsedRecord {
    private final long time;
    private final int count;

    public CountRecord(long time, int count) {
        this.time = time;
        this.count = count;
    }
}
