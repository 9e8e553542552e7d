package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkerHandlerModule_ProvideHandlerFactory implements Factory {
    private final WorkerHandlerModule time;

    private final Provider<HandlerThread> threadProvider;

    private WorkerHandlerModule_ProvideHandlerFactory(WorkerHandlerModule time, Provider<HandlerThread> threadProvider) {
        this.time = time;
        this.threadProvider = threadProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(
                time.provideHandler(threadProvider.get()));
    }

    public static WorkerHandlerModule_ProvideHandlerFactory create(WorkerHandlerModule time, Provider<HandlerThread> threadProvider) {
        return new WorkerHandlerModule_ProvideHandlerFactory(time, threadProvider);
    }
}
