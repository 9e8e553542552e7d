/*
 * Shared static byte, int and char fields, all starting at zero; near-duplicate names such as pos
 * and position are separate fields, so writing one leaves the other unchanged. LOCK and lock are
 * one object.
 */
package com.fenronor.jedai.core.internal;

public final class MixedByteState {
    public static byte key;
    public static int index;
    public static byte flag;
    public static int offset;
    public static int mask;
    public static int pos;
    public static int position;
    public static int count;
    public static int counter;
    public static int k;
    public static int step;
    public static char cur;
    public static char current;
    public static char currentChar;
    public static char prev;
    public static char previous;
    public static char previousChar;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;
}
