/*
 * Holds two routines plus shared static ints: reverse flips an int array in place, and feistel
 * mixes one int through the boxes held in CipherTables.current. Every other method is an alias for
 * one of the two, picked by argument type.
 */
package com.fenronor.jedai.core.internal;

public final class IntTables {
    public static int state;
    public static int index;
    public static int count;
    public static int left;
    public static int right;
    public static int pos;
    public static int position;
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;

    /**
     * Swaps pairs from both ends toward the middle; for odd lengths the middle entry stays, so
     * {1,2,3} becomes {3,2,1}, and empty or one-element arrays are left as is.
     */
    public static void reverse(int[] values) {
        for (int i = 0; i < values.length / 2; i++) {
            int swap = values[i];
            values[i] = values[(values.length - 1) - i];
            values[(values.length - 1) - i] = swap;
        }
    }

    // Round function over four 256-entry substitution boxes, one per byte of the input.
    public static int feistel(int value) {
        int[][] boxes = CipherTables.current.sBoxes;
        // Java applies + before ^, so the first two box values are added, XORed with the third,
        // then the fourth is added, with int overflow wrapping. For 0x12345678 the indexes are
        // 0x12, 0x34, 0x56, 0x78; >>> keeps the top index within 0..255.
        return (boxes[0][value >>> 24] + boxes[1][value >>> 16 & 0xff] ^ boxes[2][value >>> 8 & 0xff])
                + boxes[3][value & 0xff];
    }

    // Other names the string-table readers call these two routines by.
    public static void expandKey(int[] keys) {
        // Each array alias only reverses, so calling any of them twice restores the original
        // order.
        reverse(keys);
    }

    public static void expandKeys(int[] keys) {
        reverse(keys);
    }

    public static void prepareKeys(int[] keys) {
        reverse(keys);
    }

    public static void reorderKeys(int[] keys) {
        reverse(keys);
    }

    public static void reverseKeys(int[] keys) {
        reverse(keys);
    }

    public static void scheduleKeys(int[] keys) {
        reverse(keys);
    }

    public static void setupKeys(int[] keys) {
        reverse(keys);
    }

    public static void mix(int[] keys) {
        reverse(keys);
    }

    public static void round(int[] keys) {
        reverse(keys);
    }

    public static int mix(int value) {
        return feistel(value);
    }

    public static int round(int value) {
        return feistel(value);
    }

    public static int roundFunction(int value) {
        return feistel(value);
    }

    public static int scramble(int value) {
        return feistel(value);
    }

    public static int transform(int value) {
        return feistel(value);
    }
}
