package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class DecodeBuffer {
    public static final Object lock = new Object();
    public static int versionB;
    public static int rotation;
    public static int position;
    public static int rotate;
    public static int shift;
    public static char current;
    public static char currentChar;

    private DecodeBuffer() {
    }
}
