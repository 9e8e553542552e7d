package com.fenronor.jedai.core.internal;

/** Built by DeclaringClassFactory from an ordinal source, a timer handle and type bytes. */
public final class DeclaringClass {
    private final OrdinalSource ordinalSource;
    private final TimerHandle timerHandle;
    private final TypeBytes typeBytes;

    public DeclaringClass(OrdinalSource ordinalSource, TimerHandle timerHandle, TypeBytes typeBytes) {
        this.ordinalSource = ordinalSource;
        this.timerHandle = timerHandle;
        this.typeBytes = typeBytes;
    }
}
