package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class CharCodec {
    public static final Object lock = new Object();
    public static final Object _lock = new Object();
    public static int index;
    public static int position;
    public static int code;

    private CharCodec() {
    }
}
