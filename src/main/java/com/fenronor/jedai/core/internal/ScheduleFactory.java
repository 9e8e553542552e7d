/*
 * Builds the schedule for dependency injection. get pulls a ScheduleConfig from its provider and
 * passes it to the module's provideSchedule.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ScheduleFactory implements Factory {
    private final ScheduleModule module;

    private final Provider<ScheduleConfig> scheduleConfigProvider;

    private ScheduleFactory(ScheduleModule module, Provider<ScheduleConfig> scheduleConfigProvider) {
        this.module = module;
        this.scheduleConfigProvider = scheduleConfigProvider;
    }

    @Override
    public final Object get() {
        // If the module returns null, checkNotNullFromProvides throws, so callers never receive
        // null from this factory.
        return Preconditions.checkNotNullFromProvides(
                module.provideSchedule(scheduleConfigProvider.get()));
    }

    public static ScheduleFactory create(ScheduleModule module, Provider<ScheduleConfig> scheduleConfigProvider) {
        return new ScheduleFactory(module, scheduleConfigProvider);
    }
}
