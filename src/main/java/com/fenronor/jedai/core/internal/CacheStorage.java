package com.fenronor.jedai.core.internal;

/** The core's cache storage, supplied to JedAIApiCore. */
public interface CacheStorage {
}
