package com.fenronor.jedai.jema.internal;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() resolves the File and wraps it in a new ManifestStoreImpl.
 */
public final class ManifestStoreImplFactory implements Factory<ManifestStoreImpl> {
    public final Provider<File> file;

    public ManifestStoreImplFactory(Provider<File> file) {
        this.file = file;
    }

    @Override
    public final ManifestStoreImpl get() {
        File file = this.file.get();
        return new ManifestStoreImpl(file);
    }
}
