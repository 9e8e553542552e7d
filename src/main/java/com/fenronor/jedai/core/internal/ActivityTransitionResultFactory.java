/*
 * Builds ActivityTransitionResult objects for dependency injection: create stores three providers,
 * and each get() call asks every provider for a value and passes the three, in field order, to a
 * new ActivityTransitionResult.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityTransitionResultFactory implements Factory {
    private final Provider<PreferenceStore> preferenceStore;
    private final Provider<ReportRequestSender> reportRequestSenderProvider;
    private final Provider<ReportConfig> reportConfigProvider;

    private ActivityTransitionResultFactory(Provider<PreferenceStore> preferenceStore, Provider<ReportRequestSender> reportRequestSenderProvider, Provider<ReportConfig> reportConfigProvider) {
        this.preferenceStore = preferenceStore;
        this.reportRequestSenderProvider = reportRequestSenderProvider;
        this.reportConfigProvider = reportConfigProvider;
    }

    public static ActivityTransitionResultFactory create(Provider<PreferenceStore> preferenceStore, Provider<ReportRequestSender> reportRequestSenderProvider, Provider<ReportConfig> reportConfigProvider) {
        return new ActivityTransitionResultFactory(preferenceStore, reportRequestSenderProvider, reportConfigProvider);
    }

    @Override
    public final Object get() {
        // A new object is built on every call; whether the preference store, sender and config are
        // shared between results depends only on what each provider returns.
        return new ActivityTransitionResult(this.preferenceStore.get(), this.reportRequestSenderProvider.get(), this.reportConfigProvider.get());
    }
}
