package com.fenronor.jedai.core.internal;

public final class IntFlags {
    /**
     * A single unsynchronized static. LOCK is its shared monitor.
     */
    public static int flags;
    public static final Object LOCK = new Object();
}
