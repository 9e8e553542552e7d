package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkerHandlerModule_ProvideHandlerFactory implements Factory {
    private final WorkerHandlerModule module;

    private final Provider<HandlerThread> threadProvider;

    private WorkerHandlerModule_ProvideHandlerFactory(WorkerHandlerModule module, Provider<HandlerThread> threadProvider) {
        this.module = module;
        this.threadProvider = threadProvider;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(
                module.provideHandler(threadProvider.get()));
    }

    public static WorkerHandlerModule_ProvideHandlerFactory create(WorkerHandlerModule module, Provider<HandlerThread> threadProvider) {
        return new WorkerHandlerModule_ProvideHandlerFactory(module, threadProvider);
    }
}
