/*
 * Shared static ints, CONFIG_SIZE included, all starting at zero; LOCK and lock are one object.
 */
package com.fenronor.jedai.core.internal;

public final class IntHolder {
    public static int CONFIG_SIZE;
    public static int index;
    public static int position;
    public static int value;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
}
