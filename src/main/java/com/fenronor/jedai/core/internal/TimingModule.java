package com.fenronor.jedai.core.internal;

/** Timing bindings: the expiration time and the fastest interval are the default implementations. */
public final class TimingModule {
    public ExpirationTime provideExpirationTime(DefaultExpirationTime expirationTime) {
        return expirationTime;
    }

    public FastestInterval provideFastestInterval(DefaultFastestInterval fastestInterval) {
        return fastestInterval;
    }
}
