/*
 * Shared static ints starting at zero; LOCK and lock refer to one monitor.
 */
package com.fenronor.jedai.core.internal;

public final class IntFlags {
    public static int flags;
    public static int index;
    public static int position;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
}
