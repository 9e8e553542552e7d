package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ScheduleFactory implements Factory {
    private final ScheduleModule presenter;

    private final Provider<ScheduleConfig> usableProvider;

    private ScheduleFactory(ScheduleModule presenter, Provider<ScheduleConfig> usableProvider) {
        this.presenter = presenter;
        this.usableProvider = usableProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(
                presenter.provideSchedule(usableProvider.get()));
    }

    public static ScheduleFactory create(ScheduleModule presenter, Provider<ScheduleConfig> usableProvider) {
        return new ScheduleFactory(presenter, usableProvider);
    }
}
