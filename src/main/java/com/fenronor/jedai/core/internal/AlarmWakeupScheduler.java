package com.fenronor.jedai.core.internal;

/** Schedules wakeups through alarms; the core graph supplies it to JedAIApiCore. */
public interface AlarmWakeupScheduler {
}
