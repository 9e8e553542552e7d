package com.fenronor.jedai.core.internal;

/** Dagger module of JedAiTaskFactory: provides the UnavailableState it is given. */
public final class TaskModule {
    public UnavailableState provideTask(UnavailableState state) {
        return state;
    }
}
