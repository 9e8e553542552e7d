package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class KeyedCharCodec {
    public static final Object lock = new Object();
    public static int index;
    public static int offset;

    private KeyedCharCodec() {
    }

    /** Reorders the chars as {@link CharPermutation#permute} does. */
    public static char[] decode(long mask, char[] chars, int bit) {
        return CharPermutation.permute(mask, chars, bit);
    }
}
