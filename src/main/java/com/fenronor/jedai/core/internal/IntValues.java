package com.fenronor.jedai.core.internal;

public final class IntValues {
    /**
     * Unsynchronized statics. LOCK is the monitor paired with them.
     */
    public static int value;
    public static int offset;
    public static int index;
    public static int length;
    public static final Object LOCK = new Object();
}
