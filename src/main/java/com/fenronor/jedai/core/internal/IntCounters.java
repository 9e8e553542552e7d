/*
 * Shared static int and char fields, each starting at zero and writable from anywhere; LOCK and
 * lock are aliases for one monitor object.
 */
package com.fenronor.jedai.core.internal;

public final class IntCounters {
    public static int count;
    public static int index;
    public static int offset;
    public static char currentChar;
    public static int rotation;
    public static int current;
    public static int shift;
    public static char value;
    public static char charValue;
    public static char temp;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
}
