/*
 * Holds process-wide mutable state as public static char and int fields, all starting at zero,
 * with LOCK and lock naming one shared monitor object.
 */
package com.fenronor.jedai.core.internal;

public final class CharHolder {
    public static int index;
    public static char value;
    public static char lastValue;
    public static int key;
    public static char current;
    public static char last;
    public static char lastChar;
    public static char prevChar;
    public static char charValue;
    public static char toolbar;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
}
