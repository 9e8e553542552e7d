/*
 * Dagger factory that wraps the FilePath from its provider in a new ExternalFilesDir on every
 * get(). No module is involved and no instance is cached here.
 */
package com.fenronor.jedai.core.internal;

public final class ExternalFilesDirFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider<FilePath> provider;

    private ExternalFilesDirFactory(dagger.internal.Provider<FilePath> provider) {
        this.provider = provider;
    }

    public static ExternalFilesDirFactory create(dagger.internal.Provider<FilePath> provider) {
        return new ExternalFilesDirFactory(provider);
    }

    @Override
    public final Object get() {
        FilePath filesDirService = provider.get();
        return new ExternalFilesDir(filesDirService);
    }
}
