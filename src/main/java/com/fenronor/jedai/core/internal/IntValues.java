/*
 * Shared static ints, each starting at zero and writable by any caller, with LOCK and lock naming
 * the same monitor.
 */
package com.fenronor.jedai.core.internal;

public final class IntValues {
    public static int value;
    public static int offset;
    public static int index;
    public static int length;
    public static int pos;
    public static int position;
    public static int size;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
}
