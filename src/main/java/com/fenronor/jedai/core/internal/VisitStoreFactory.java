package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VisitStoreFactory implements Factory<VisitStore> {
    private final Provider<ConfigSource> configSource;
    private final TaskFactory taskFactory;

    private VisitStoreFactory(TaskFactory taskFactory, Provider<ConfigSource> configSource) {
        this.taskFactory = taskFactory;
        this.configSource = configSource;
    }

    public static VisitStoreFactory create(TaskFactory taskFactory, Provider<ConfigSource> configSource) {
        return new VisitStoreFactory(taskFactory, configSource);
    }

    @Override
    public VisitStore get() {
        return (VisitStore) Preconditions.checkNotNullFromProvides(this.taskFactory.createVisitStore(this.configSource.get()));
    }
}
