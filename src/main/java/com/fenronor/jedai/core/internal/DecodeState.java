package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class DecodeState {
    public static final Object lock = new Object();
    public static final Object clearVersion = new Object();
    public static final Object LOCK = new Object();
    public static int position;
    public static int getSize1;
    public static int POS;
    public static int index;
    public static int length;
    public static int pos;
    public static char lastKey;

    private DecodeState() {
    }
}
