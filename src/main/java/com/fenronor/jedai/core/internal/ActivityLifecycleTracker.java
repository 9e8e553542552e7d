package com.fenronor.jedai.core.internal;

/** Tracks the host app's activity lifecycle; the core graph supplies it to JedAIApiCore. */
public interface ActivityLifecycleTracker {
}
