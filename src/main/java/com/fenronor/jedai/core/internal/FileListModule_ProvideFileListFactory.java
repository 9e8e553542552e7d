package com.fenronor.jedai.core.internal;

public final class FileListModule_ProvideFileListFactory implements dagger.internal.Factory {
    private final FileListModule module;

    private final dagger.internal.Provider<FastestIntervalSettings> fastestIntervalProvider;

    private FileListModule_ProvideFileListFactory(
            FileListModule module,
            dagger.internal.Provider<FastestIntervalSettings> fastestIntervalSettingsProvider) {
        this.module = module;
        this.fastestIntervalProvider = fastestIntervalSettingsProvider;
    }

    @java.lang.Override
    public Object get(){
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideFileList(fastestIntervalProvider.get())
        );
    }

    public static FileListModule_ProvideFileListFactory create(
            FileListModule module,
            dagger.internal.Provider<FastestIntervalSettings> fastestIntervalSettingsProvider) {
        return new FileListModule_ProvideFileListFactory(module, fastestIntervalSettingsProvider);
    }
}
