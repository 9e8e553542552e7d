package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class ByteDecoderState {
    public static final Object lock = new Object();
    public static int index;
    public static int counter;
    public static int count;
    public static byte key;
    public static char current;
    public static char previous;

    private ByteDecoderState() {
    }
}
