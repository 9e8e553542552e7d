/*
 * Dagger factory: each get() takes a new LogTargetProvider from its provider, passes it to
 * alarmManagerProvider.provideManifestFileList and returns the result, throwing
 * NullPointerException if that provides method gives null.
 */
package com.fenronor.jedai.core.internal;

public final class ManifestFileListProvider implements dagger.internal.Factory {
    private final AlarmManagerProvider alarmManagerProvider;

    private final dagger.internal.Provider<LogTargetProvider> logTargetProvider;

    private ManifestFileListProvider(AlarmManagerProvider alarmManagerProvider, dagger.internal.Provider<LogTargetProvider> logTargetProvider) {
        this.alarmManagerProvider = alarmManagerProvider;
        this.logTargetProvider = logTargetProvider;
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(alarmManagerProvider.provideManifestFileList(logTargetProvider.get()));
    }

    /**
     * Builds a new factory per call; the module instance is shared by every value it provides.
     */
    public static ManifestFileListProvider create(AlarmManagerProvider alarmManagerProvider, dagger.internal.Provider<LogTargetProvider> logTargetProvider) {
        return new ManifestFileListProvider(alarmManagerProvider, logTargetProvider);
    }
}
