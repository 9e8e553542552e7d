package com.fenronor.jedai.core.internal;

/** A recorded id with its time. */
public final class IdRecord implements ParsedRecord {
    private final long time;
    private final int id;

    public IdRecord(long time, int id) {
        this.time = time;
        this.id = id;
    }
}
