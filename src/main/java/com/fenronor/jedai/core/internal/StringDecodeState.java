package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class StringDecodeState {
    public static final Object lock = new Object();
    public static int key;
    public static int index;
    public static int position;
    public static int length;
    public static char current;
    public static char previous;

    private StringDecodeState() {
    }
}
