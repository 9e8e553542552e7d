package com.fenronor.jedai.core.internal;

/** Tells whether a feature is supported on this device. */
public interface SupportCheck {
    boolean isSupported();
}
