package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class BitDecoderState {
    public static final Object lock = new Object();

    private BitDecoderState() {
    }
}
