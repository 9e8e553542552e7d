package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class IntCipher {
    public static final Object intCache = new Object();
    public static int index;
    public static int left;
    public static int right;

    private IntCipher() {
    }

    /** Reverses the key table in place, as {@link IntTables#reverse} does. */
    public static void scheduleKeys(int[] keys) {
        IntTables.reverse(keys);
    }

    /** Round function {@link IntTables#feistel}. */
    public static int mix(int value) {
        return IntTables.feistel(value);
    }
}
