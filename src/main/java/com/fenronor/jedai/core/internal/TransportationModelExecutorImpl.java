package com.fenronor.jedai.core.internal;

/**
 * The concrete {@link TransportationModelExecutor} that TransportationModelModule and
 * ModelExecutorGuard hand out under the interface; the interface declares no members of its own.
 */
public final class TransportationModelExecutorImpl implements TransportationModelExecutor {
    private final com.fenronor.jedai.core.common.SystemTime systemTime;
    private final com.fenronor.jedai.core.repository.location.LocationHistory locationHistory;
    private final com.fenronor.jedai.core.common.DeviceProperties deviceProperties;
    private final CancellationTracker cancellationTracker;
    private final TypeBytes typeBytes;

    /** The constructor TransportationModelExecutorImpl_Factory calls; the arguments are kept as given. */
    public TransportationModelExecutorImpl(com.fenronor.jedai.core.common.SystemTime systemTime,
            com.fenronor.jedai.core.repository.location.LocationHistory locationHistory,
            com.fenronor.jedai.core.common.DeviceProperties deviceProperties,
            CancellationTracker cancellationTracker, TypeBytes typeBytes) {
        this.systemTime = systemTime;
        this.locationHistory = locationHistory;
        this.deviceProperties = deviceProperties;
        this.cancellationTracker = cancellationTracker;
        this.typeBytes = typeBytes;
    }
}
