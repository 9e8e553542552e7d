/*
 * Produces the debug log files object on each get() call: it fetches LogFiles from its provider
 * and hands it to Offices.toDebugLogsFiles, and a null result is rejected by
 * checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

public final class DebugLogsFilesFactory implements dagger.internal.Factory {
    private final Offices offices;
    private final dagger.internal.Provider<LogFiles> logFilesProvider;

    private DebugLogsFilesFactory(Offices module, dagger.internal.Provider<LogFiles> provider) {
        this.offices = module;
        this.logFilesProvider = provider;
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(offices.toDebugLogsFiles(logFilesProvider.get()));
    }

    public static DebugLogsFilesFactory create(Offices module, dagger.internal.Provider<LogFiles> provider) {
        return new DebugLogsFilesFactory(module, provider);
    }
}
