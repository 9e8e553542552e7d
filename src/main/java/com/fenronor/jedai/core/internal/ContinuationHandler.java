package com.fenronor.jedai.core.internal;

/** Holds what its factory builds it from. */
public final class ContinuationHandler {
    private final ContinuationSource source;

    public ContinuationHandler(ContinuationSource source) {
        this.source = source;
    }
}
