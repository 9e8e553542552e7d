package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class FeistelState {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private FeistelState() {
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void permuteKeys(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int roundFunction(int value) {
        return IntTables.feistel(value);
    }
}
