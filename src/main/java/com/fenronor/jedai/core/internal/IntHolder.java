package com.fenronor.jedai.core.internal;

public final class IntHolder {
    /**
     * Plain mutable static. LOCK is its shared monitor.
     */
    public static int CONFIG_SIZE;
    public static final Object LOCK = new Object();
}
