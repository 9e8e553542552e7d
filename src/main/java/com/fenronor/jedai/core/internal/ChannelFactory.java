package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChannelFactory implements Factory<VisitStore> {
    private final Provider<ConfigSource> configSource;
    private final TaskFactory taskFactory;

    private ChannelFactory(TaskFactory taskFactory, Provider<ConfigSource> configSource) {
        this.taskFactory = taskFactory;
        this.configSource = configSource;
    }

    public static ChannelFactory create(TaskFactory taskFactory, Provider<ConfigSource> configSource) {
        return new ChannelFactory(taskFactory, configSource);
    }

    @Override
    public VisitStore get() {
        return (VisitStore) Preconditions.checkNotNullFromProvides(this.taskFactory.createVisitStore(this.configSource.get()));
    }
}
