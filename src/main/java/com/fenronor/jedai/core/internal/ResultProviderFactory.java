package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ResultProviderFactory implements Factory<ClusterStorage> {
    private final TaskFactory taskFactory;
    private final Provider<VisitDetectorImpl> visitDetectorImpl;

    private ResultProviderFactory(TaskFactory taskFactory, Provider<VisitDetectorImpl> visitDetectorImpl) {
        this.taskFactory = taskFactory;
        this.visitDetectorImpl = visitDetectorImpl;
    }

    public static ResultProviderFactory create(TaskFactory taskFactory, Provider<VisitDetectorImpl> visitDetectorImpl) {
        return new ResultProviderFactory(taskFactory, visitDetectorImpl);
    }

    @Override
    public ClusterStorage get() {
        return (ClusterStorage) Preconditions.checkNotNullFromProvides(this.taskFactory.createClusterStorage(this.visitDetectorImpl.get()));
    }
}
