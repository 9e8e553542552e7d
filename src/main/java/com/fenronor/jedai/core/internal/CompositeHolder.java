package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class CompositeHolder {
    private final DoubleListBuffer doubles;
    private final TimerHandle timerHandle;
    private final ByteSource bytes;

    public CompositeHolder(DoubleListBuffer doubles, TimerHandle timerHandle, ByteSource bytes) {
        this.doubles = doubles;
        this.timerHandle = timerHandle;
        this.bytes = bytes;
    }
}
