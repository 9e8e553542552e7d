package com.fenronor.jedai.core.internal;

/** A named {@link LocationFeed}: a platform sensor started with the combined client request. */
public abstract class SensorRegistrationBase extends LocationFeed {
    public abstract String getName();
}
