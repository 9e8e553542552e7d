package com.fenronor.jedai.core.internal;

public final class CharHolder {
    /**
     * Unsynchronized statics. LOCK is the monitor paired with them.
     */
    public static int index;
    public static char value;
    public static char lastValue;
    public static final Object LOCK = new Object();
}
