package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

public final class ActivityTransition_Factory implements dagger.internal.Factory
{
    private final dagger.internal.Provider<StartedState> startedProvider;

    private final dagger.internal.Provider<SystemTime> timeProvider;

    private ActivityTransition_Factory(dagger.internal.Provider<StartedState> startedProvider,
            dagger.internal.Provider<SystemTime> timeProvider)
    {

        this.startedProvider = startedProvider;
        this.timeProvider = timeProvider;
    }

    public static ActivityTransition_Factory create(dagger.internal.Provider<StartedState> startedProvider,
            dagger.internal.Provider<SystemTime> timeProvider)
    {
        return new ActivityTransition_Factory(startedProvider, timeProvider);
    }

    @Override
    public final Object get() {
        return new ActivityTransition(startedProvider.get(), timeProvider.get());
    }
}
