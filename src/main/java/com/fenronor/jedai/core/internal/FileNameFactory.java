/*
 * Dagger factory whose get call combines a FileSource and a BatteryModeStateReceiver, each fetched
 * from its provider on every call, into a new FileNameHandler.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileNameFactory implements Factory<FileNameHandler> {

    private final Provider<FileSource> fileProvider;

    private final Provider<BatteryModeStateReceiver> receiverProvider;

    private FileNameFactory(Provider<FileSource> fileProvider, Provider<BatteryModeStateReceiver> receiverProvider) {
        this.fileProvider = fileProvider;
        this.receiverProvider = receiverProvider;
    }

    @Override
    public FileNameHandler get() {
        // Argument order follows the FileNameHandler constructor: file source first, receiver
        // second.
        return new FileNameHandler(fileProvider.get(), receiverProvider.get());
    }

    public static FileNameFactory create(Provider<FileSource> fileProvider, Provider<BatteryModeStateReceiver> receiverProvider) {
        return new FileNameFactory(fileProvider, receiverProvider);
    }

}
