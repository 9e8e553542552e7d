package com.fenronor.jedai.core.internal;

/** Built by StreamComponentFactory; holds nothing. */
public final class StreamComponent {
    public StreamComponent() {
    }
}
