package com.fenronor.jedai.core.internal;

/** Debug logging sink of the core; supplied to JedAIApiCore. */
public interface DebugLogger {
}
