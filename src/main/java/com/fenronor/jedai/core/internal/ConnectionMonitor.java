package com.fenronor.jedai.core.internal;

/** Watches network connectivity; used by TimelineManager and JedAIApiCore. */
public interface ConnectionMonitor {
}
