/*
 * A Dagger factory for LogCollector. Each get call asks both providers for their current
 * LogFileStore and FilePacker and passes them to a new collector.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogCollector_Factory implements Factory {
    private final Provider<LogFileStore> filesProvider;
    private final Provider<FilePacker> filePackerProvider;

    private LogCollector_Factory(Provider<LogFileStore> filesProvider, Provider<FilePacker> filePackerProvider) {
        this.filesProvider = filesProvider;
        this.filePackerProvider = filePackerProvider;
    }

    public static LogCollector_Factory create(Provider<LogFileStore> filesProvider, Provider<FilePacker> filePackerProvider) {
        return new LogCollector_Factory(filesProvider, filePackerProvider);
    }

    @Override
    public final Object get() {
        // The file store is fetched before the packer, matching LogCollector's constructor order.
        // Each call returns a separate collector.
        return new LogCollector(this.filesProvider.get(), this.filePackerProvider.get());
    }
}
