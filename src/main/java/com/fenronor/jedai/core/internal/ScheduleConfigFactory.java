package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduleConfigFactory implements Factory {
    private final Provider<ConfigSource> intentProvider;

    private ScheduleConfigFactory(Provider<ConfigSource> intentProvider) {
        this.intentProvider = intentProvider;
    }

    @Override
    public final Object get() {
        return new ScheduleConfig(
                intentProvider.get());
    }

    public static ScheduleConfigFactory create(Provider<ConfigSource> intentProvider) {
        return new ScheduleConfigFactory(intentProvider);
    }
}
