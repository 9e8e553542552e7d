package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class DecodeState3 {
    public static final Object lock = new Object();
    public static final Object LOCK = new Object();
    public static int index;
    public static int key;
    public static int count;
    public static int mask;
    public static int counter;
    public static int INDEX;
    public static int KEY;
    public static int COUNT;
    public static char current;
    public static char previous;
    public static char CURRENT_CHAR;
    public static char PREVIOUS_CHAR;

    private DecodeState3() {
    }
}
