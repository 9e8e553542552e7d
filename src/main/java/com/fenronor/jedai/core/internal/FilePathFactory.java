/*
 * Dagger factory for the file path binding. Each get() takes a DefaultFilePath from the provider
 * and returns FilePathModule.provideFilePath applied to it, throwing if that result is null.
 */
package com.fenronor.jedai.core.internal;

public final class FilePathFactory implements dagger.internal.Factory {
    private final FilePathModule module;
    private final dagger.internal.Provider<DefaultFilePath> provider;

    private FilePathFactory(FilePathModule module, dagger.internal.Provider<DefaultFilePath> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FilePathFactory create(FilePathModule module, dagger.internal.Provider<DefaultFilePath> provider) {
        return new FilePathFactory(module, provider);
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFilePath(provider.get()));
    }
}
