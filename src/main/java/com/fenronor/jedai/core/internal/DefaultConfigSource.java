package com.fenronor.jedai.core.internal;

/** Source of the default SDK configuration; supplied to JedAIApiCore. */
public interface DefaultConfigSource {
}
