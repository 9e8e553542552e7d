package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class BlockDecoderState {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private BlockDecoderState() {
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void prepareKeys(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void keySchedule(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int mix(int value) {
        return IntTables.feistel(value);
    }
}
