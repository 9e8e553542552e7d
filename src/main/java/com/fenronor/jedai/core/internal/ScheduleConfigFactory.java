package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduleConfigFactory implements Factory {
    private final Provider<ConfigSource> configSourceProvider;

    private ScheduleConfigFactory(Provider<ConfigSource> configSourceProvider) {
        this.configSourceProvider = configSourceProvider;
    }

    @Override
    public final Object get() {
        return new ScheduleConfig(
                configSourceProvider.get());
    }

    public static ScheduleConfigFactory create(Provider<ConfigSource> configSourceProvider) {
        return new ScheduleConfigFactory(configSourceProvider);
    }
}
