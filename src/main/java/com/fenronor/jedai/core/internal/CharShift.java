package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class CharShift {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static int rotation;

    private CharShift() {
    }
}
