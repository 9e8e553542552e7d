package com.fenronor.jedai.core.internal;

/** Creates configuration contexts; exposed by the service graph. */
public interface ConfigurationContextCreator {
}
