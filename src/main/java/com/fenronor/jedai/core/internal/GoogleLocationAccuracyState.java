package com.fenronor.jedai.core.internal;

/** State of the platform's location accuracy setting; exposed by the service graph. */
public interface GoogleLocationAccuracyState {
}
