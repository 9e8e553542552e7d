package com.fenronor.jedai.core.internal;

public final class FilePathFactory implements dagger.internal.Factory {
    private final FilePathModule range;
    private final dagger.internal.Provider<DefaultFilePath> provider;

    private FilePathFactory(FilePathModule range, dagger.internal.Provider<DefaultFilePath> provider) {
        this.range = range;
        this.provider = provider;
    }

    public static FilePathFactory create(FilePathModule range, dagger.internal.Provider<DefaultFilePath> provider) {
        return new FilePathFactory(range, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(range.provideFilePath(provider.get()));
    }
}
