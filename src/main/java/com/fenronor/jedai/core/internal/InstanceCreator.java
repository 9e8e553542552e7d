package com.fenronor.jedai.core.internal;

/** Creates instances; exposed by the service graph. */
public interface InstanceCreator {
}
