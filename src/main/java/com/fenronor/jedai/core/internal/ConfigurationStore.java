package com.fenronor.jedai.core.internal;

/** Stores the SDK configuration; supplied to JedAIApiCore. */
public interface ConfigurationStore {
}
