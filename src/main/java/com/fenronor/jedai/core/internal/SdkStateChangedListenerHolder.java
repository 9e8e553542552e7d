package com.fenronor.jedai.core.internal;

/**
 * Represents a holder for the listener.
 */
public final class SdkStateChangedListenerHolder implements getReadableDatabaseSafe {
    public final SdkStateChangedListener listener;

    /**
     * Constructs a new holder object.
     *
     * @param listener the listener object.
     */
    public SdkStateChangedListenerHolder(SdkStateChangedListener listener) {
        this.listener = listener;
    }
}
