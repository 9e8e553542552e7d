package com.fenronor.jedai.core.internal;

public final class DebugLogsFilesFactory implements dagger.internal.Factory {
    private final DebugLogsModule offices;
    private final dagger.internal.Provider<LogFiles> logFilesProvider;

    private DebugLogsFilesFactory(DebugLogsModule module, dagger.internal.Provider<LogFiles> provider) {
        this.offices = module;
        this.logFilesProvider = provider;
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(offices.provideDebugLogsFiles(logFilesProvider.get()));
    }

    public static DebugLogsFilesFactory create(DebugLogsModule module, dagger.internal.Provider<LogFiles> provider) {
        return new DebugLogsFilesFactory(module, provider);
    }
}
