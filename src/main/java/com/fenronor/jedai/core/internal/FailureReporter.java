package com.fenronor.jedai.core.internal;

/** Reports failures; used by the sensor report factory and JedAIApiCore. */
public interface FailureReporter {
}
