package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class CharValues {
    public static final Object lock = new Object();
    public static int index;
    public static int offset;

    private CharValues() {
    }

    /** Reorders the chars as {@link CharPermutation#permute} does. */
    public static char[] expand(long mask, char[] chars, int bit) {
        return CharPermutation.permute(mask, chars, bit);
    }
}
