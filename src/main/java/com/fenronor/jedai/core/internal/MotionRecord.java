package com.fenronor.jedai.core.internal;

/** A recorded pair of motion values with its time. */
public final class MotionRecord implements ParsedRecord {
    private final long time;
    private final float first;
    private final float second;

    public MotionRecord(long time, float first, float second) {
        this.time = time;
        this.first = first;
        this.second = second;
    }
}
