/*
 * Shared static ints, all starting at zero; FINGERPRINT_SIZE and PROTOCOL_VERSION are not final,
 * so any code may reassign them. LOCK and lock are one monitor.
 */
package com.fenronor.jedai.core.internal;

public final class IntConstants {
    public static int FINGERPRINT_SIZE;
    public static int PROTOCOL_VERSION;
    public static int index;
    public static int key;
    public static int anInt;
    public static int multiplier;
    public static int shift;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
}
