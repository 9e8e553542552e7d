package com.fenronor.jedai.core.internal;

/** Built by CmsWithTimeRangesImpl_Factory from its six dependencies, in this order. */
public final class CmsWithTimeRangesImpl {
    private final ConnectionPreparer connectionPreparer;
    private final FusedWakeupHelper fusedWakeupHelper;
    private final LocationAccuracyChecker accuracyChecker;
    private final BatteryModeStateReceiver batteryModeStateReceiver;
    private final HandledExceptionReporter exceptionReporter;
    private final SharedPreferencesMover preferencesMover;

    public CmsWithTimeRangesImpl(ConnectionPreparer connectionPreparer, FusedWakeupHelper fusedWakeupHelper, LocationAccuracyChecker accuracyChecker, BatteryModeStateReceiver batteryModeStateReceiver, HandledExceptionReporter exceptionReporter, SharedPreferencesMover preferencesMover) {
        this.connectionPreparer = connectionPreparer;
        this.fusedWakeupHelper = fusedWakeupHelper;
        this.accuracyChecker = accuracyChecker;
        this.batteryModeStateReceiver = batteryModeStateReceiver;
        this.exceptionReporter = exceptionReporter;
        this.preferencesMover = preferencesMover;
    }
}
