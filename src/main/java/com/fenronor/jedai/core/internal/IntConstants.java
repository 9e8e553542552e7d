package com.fenronor.jedai.core.internal;

public final class IntConstants {
    /**
     * Mutable statics despite constant-style names. LOCK is the shared monitor.
     */
    public static int FINGERPRINT_SIZE;
    public static int PROTOCOL_VERSION;
    public static final Object LOCK = new Object();
}
