package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.schedule.JedAISchedule;

/** Built by ScheduleConfigFactory from the config source; ScheduleModule provides it as the JedAISchedule. */
public final class ScheduleConfig implements JedAISchedule {
    private final ConfigSource configSource;

    public ScheduleConfig(ConfigSource configSource) {
        this.configSource = configSource;
    }
}
