package com.fenronor.jedai.core.internal;

/** Binds the concrete transportation model executor to its interface. */
public final class TransportationModelModule {
    public TransportationModelExecutor createExecutor(TransportationModelExecutorImpl executor) {
        return executor;
    }
}
