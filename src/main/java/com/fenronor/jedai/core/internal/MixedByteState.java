package com.fenronor.jedai.core.internal;

public final class MixedByteState {
    /**
     * Unsynchronized statics. LOCK is the monitor that accompanies them.
     */
    public static char key;
    public static int index;
    public static byte flag;
    public static int offset;
    public static char mask;
    public static final Object LOCK = new Object();
}
