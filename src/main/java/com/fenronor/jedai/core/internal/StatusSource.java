package com.fenronor.jedai.core.internal;

/** Tells whether a collection source can run on this device. */
public interface StatusSource {
    Status getStatus();

    enum Status {
        AVAILABLE,
        UNAVAILABLE
    }
}
