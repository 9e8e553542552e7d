package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class RunningStringCipher {
    public static final Object lock = new Object();
    public static int position;
    public static int mask;
    public static int count;
    public static char current;
    public static char previous;

    private RunningStringCipher() {
    }
}
