package com.fenronor.jedai.core.internal;

public final class FileListModule_ProvideFileListFactory implements dagger.internal.Factory {
    private final FileListModule waitTime;

    private final dagger.internal.Provider<FastestIntervalSettings> fastestIntervalProvider;

    private FileListModule_ProvideFileListFactory(
            FileListModule waitTime,
            dagger.internal.Provider<FastestIntervalSettings> fastestIntervalSettingsProvider) {
        this.waitTime = waitTime;
        this.fastestIntervalProvider = fastestIntervalSettingsProvider;
    }

    @java.lang.Override
    public Object get(){
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                waitTime.provideFileList(fastestIntervalProvider.get())
        );
    }

    public static FileListModule_ProvideFileListFactory create(
            FileListModule waitTime,
            dagger.internal.Provider<FastestIntervalSettings> fastestIntervalSettingsProvider) {
        return new FileListModule_ProvideFileListFactory(waitTime, fastestIntervalSettingsProvider);
    }
}
