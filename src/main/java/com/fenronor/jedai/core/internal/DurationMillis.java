package com.fenronor.jedai.core.internal;

/** Duration source in milliseconds; exposed by the service graph. */
public interface DurationMillis {
}
