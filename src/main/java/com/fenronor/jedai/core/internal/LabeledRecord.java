package com.fenronor.jedai.core.internal;

/** A recorded label with its time. */
public final class LabeledRecord implements ParsedRecord {
    private final String label;
    private final long time;

    public LabeledRecord(String label, long time) {
        this.label = label;
        this.time = time;
    }
}
