package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class CipherState {
    public static final Object lock = new Object();
    public static int index;
    public static int step;
    public static int offset;
    public static int position;
    public static int left;
    public static int right;

    private CipherState() {
    }

    /** Reorders the chars as {@link CharPermutation#permute} does. */
    public static char[] prepare(long mask, char[] chars, int bit) {
        return CharPermutation.permute(mask, chars, bit);
    }

    /** Reorders the chars as {@link CharPermutation#permute} does. */
    public static char[] expand(long mask, char[] chars, int bit) {
        return CharPermutation.permute(mask, chars, bit);
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void prepareKeys(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void scheduleKeys(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int feistel(int value) {
        return IntTables.feistel(value);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int round(int value) {
        return IntTables.feistel(value);
    }
}
