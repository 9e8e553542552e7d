package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class TableDecoderState {
    public static final Object lock = new Object();
    public static int pos;
    public static int size;
    public static int length;
    public static int index;

    private TableDecoderState() {
    }
}
