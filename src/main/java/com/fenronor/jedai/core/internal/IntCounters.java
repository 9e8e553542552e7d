package com.fenronor.jedai.core.internal;

public final class IntCounters {
    /**
     * Plain statics with no synchronization of their own. LOCK accompanies them.
     */
    public static int count;
    public static int index;
    public static int offset;
    public static final Object LOCK = new Object();
}
