/*
 * Supplies what FolderExtractor.provideGeofenceLocationListener returns, handing it a
 * DestinationZipFileCreator fetched from the provider on each get(); the FolderExtractor itself is
 * fixed when create runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ZipFileFactory implements Factory {
    private final FolderExtractor zipExtractor;
    private final Provider<DestinationZipFileCreator> destinationProvider;

    private ZipFileFactory(FolderExtractor zipExtractor, Provider<DestinationZipFileCreator> destinationProvider) {
        this.zipExtractor = zipExtractor;
        this.destinationProvider = destinationProvider;
    }

    public static ZipFileFactory create(FolderExtractor zipExtractor, Provider<DestinationZipFileCreator> destinationProvider) {
        return new ZipFileFactory(zipExtractor, destinationProvider);
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides turns a null from the module into an exception here rather than
        // later at the point of use.
        return Preconditions.checkNotNullFromProvides(this.zipExtractor.provideGeofenceLocationListener(this.destinationProvider.get()));
    }
}
