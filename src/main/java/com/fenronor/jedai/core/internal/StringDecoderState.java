package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class StringDecoderState {
    public static final Object lock = new Object();
    public static final Object LOCK = new Object();
    public static int index;
    public static int count;
    public static byte xorKey;
    public static char current;
    public static char previous;

    private StringDecoderState() {
    }
}
