package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class BlockCipherState {
    public static final Object lock = new Object();
    public static final Object LOCK = lock;
    public static int index;
    public static int left;
    public static int right;

    private BlockCipherState() {
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void permuteKey(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void prepareKey(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void reverseKey(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int feistel(int value) {
        return IntTables.feistel(value);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int mix(int value) {
        return IntTables.feistel(value);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int roundFunction(int value) {
        return IntTables.feistel(value);
    }
}
