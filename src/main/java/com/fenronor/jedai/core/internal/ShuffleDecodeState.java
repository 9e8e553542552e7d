package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class ShuffleDecodeState {
    public static final Object LOCK = new Object();
    public static int index;

    private ShuffleDecodeState() {
    }
}
