package com.fenronor.jedai.core.internal;

/** Built by StreamReport; holds nothing. */
public final class StreamComponent {
    public StreamComponent() {
    }
}
