package com.fenronor.jedai.core.internal;

/** Built by CreateBuilderFactory from its providers; keeps what it is given. */
public final class RecordBuilder {
    private final FieldMerger fieldMerger;
    private final TimerHandle timerHandle;
    private final TypeEncoder typeEncoder;

    public RecordBuilder(FieldMerger fieldMerger, TimerHandle timerHandle, TypeEncoder typeEncoder) {
        this.fieldMerger = fieldMerger;
        this.timerHandle = timerHandle;
        this.typeEncoder = typeEncoder;
    }
}
