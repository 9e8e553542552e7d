package com.fenronor.jedai.core.internal;

/** A recorded value and flag with its time and a second number. */
public final class FlaggedRecord implements ParsedRecord {
    private final long time;
    private final int value;
    private final boolean flag;
    private final long last;

    public FlaggedRecord(long time, int value, boolean flag, long last) {
        this.time = time;
        this.value = value;
        this.flag = flag;
        this.last = last;
    }
}
