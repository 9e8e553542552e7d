package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class CharPairHolder {
    public static final Object lock = new Object();
    public static int index;

    private CharPairHolder() {
    }
}
