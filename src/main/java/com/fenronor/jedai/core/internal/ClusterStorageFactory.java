package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClusterStorageFactory implements Factory<ClusterStorage> {
    private final TaskFactory taskFactory;
    private final Provider<VisitDetectorImpl> visitDetectorImpl;

    private ClusterStorageFactory(TaskFactory taskFactory, Provider<VisitDetectorImpl> visitDetectorImpl) {
        this.taskFactory = taskFactory;
        this.visitDetectorImpl = visitDetectorImpl;
    }

    public static ClusterStorageFactory create(TaskFactory taskFactory, Provider<VisitDetectorImpl> visitDetectorImpl) {
        return new ClusterStorageFactory(taskFactory, visitDetectorImpl);
    }

    @Override
    public ClusterStorage get() {
        return (ClusterStorage) Preconditions.checkNotNullFromProvides(this.taskFactory.createClusterStorage(this.visitDetectorImpl.get()));
    }
}
