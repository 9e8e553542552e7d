package com.fenronor.jedai.core.internal;

public final class FileListFactory implements dagger.internal.Factory {
    private final FileListModule waitTime;

    private final dagger.internal.Provider<FastestIntervalSettings> fastestIntervalProvider;

    private FileListFactory(
            FileListModule waitTime,
            dagger.internal.Provider<FastestIntervalSettings> fastestIntervalSettingsProvider) {
        this.waitTime = waitTime;
        this.fastestIntervalProvider = fastestIntervalSettingsProvider;
    }

    @java.lang.Override
    public Object get(){
        return (FileList) dagger.internal.Preconditions.checkNotNullFromProvides(
                waitTime.provideFileList(fastestIntervalProvider.get())
        );
    }

    public static FileListFactory create(
            FileListModule waitTime,
            dagger.internal.Provider<FastestIntervalSettings> fastestIntervalSettingsProvider) {
        return new FileListFactory(waitTime, fastestIntervalSettingsProvider);
    }
}
