package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.schedule.JedAISchedule;

/** Module behind ScheduleFactory. */
public final class ScheduleModule {
    public JedAISchedule provideSchedule(ScheduleConfig config) {
        return config;
    }
}
