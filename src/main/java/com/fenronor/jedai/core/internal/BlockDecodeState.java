package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class BlockDecodeState {
    public static final Object lock = new Object();
    public static int index;
    public static int position;
    public static int left;
    public static int right;
    public static char last;

    private BlockDecodeState() {
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void reverseKeys(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int round(int value) {
        return IntTables.feistel(value);
    }
}
