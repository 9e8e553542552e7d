package com.fenronor.jedai.common.schedule;

/** The SDK's schedule, provided by the core graph (ScheduleProvider) to the session services and JedAIApiCore. */
public interface JedAISchedule {
}
