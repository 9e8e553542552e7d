package com.fenronor.jedai.core.internal;

/** A recorded text with its time. */
public final class TextRecord implements ParsedRecord {
    private final String text;
    private final long time;

    public TextRecord(String text, long time) {
        this.text = text;
        this.time = time;
    }
}
