package com.fenronor.jedai.core.internal;

/** Schedules fused-location wakeups; used by TimelineManager, sensor reports and JedAIApiCore. */
public interface FusedWakeupScheduler {
}
