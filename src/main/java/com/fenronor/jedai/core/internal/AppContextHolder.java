package com.fenronor.jedai.core.internal;

/** Holds the application context for the core; supplied to JedAIApiCore. */
public interface AppContextHolder {
}
