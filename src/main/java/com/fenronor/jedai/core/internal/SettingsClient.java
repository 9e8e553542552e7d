package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import java.util.concurrent.Executor;

/** Holds what its factory builds it from. */
public final class SettingsClient {
    private final SystemTime time;
    private final SettingsRequestSource requests;
    private final Continuation continuation;
    private final Executor executor;
    private final SettingsDataStore dataStore;

    public SettingsClient(SystemTime time, SettingsRequestSource requests, Continuation continuation, Executor executor, SettingsDataStore dataStore) {
        this.time = time;
        this.requests = requests;
        this.continuation = continuation;
        this.executor = executor;
        this.dataStore = dataStore;
    }
}
