package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new ActivityTransitionResult on every get(); nothing is cached here, so any sharing has
 * to come from how the component scopes this binding.
 */
public final class ActivityTransitionResultFactory implements Factory {
    private final Provider<PreferenceStore> preferenceStore;
    private final Provider<ReportRequestSender> dirProvider;
    private final Provider<ReportConfig> handledExceptionProvider;

    private ActivityTransitionResultFactory(Provider<PreferenceStore> preferenceStore, Provider<ReportRequestSender> dirProvider, Provider<ReportConfig> handledExceptionProvider) {
        this.preferenceStore = preferenceStore;
        this.dirProvider = dirProvider;
        this.handledExceptionProvider = handledExceptionProvider;
    }

    public static ActivityTransitionResultFactory create(Provider<PreferenceStore> preferenceStore, Provider<ReportRequestSender> dirProvider, Provider<ReportConfig> handledExceptionProvider) {
        return new ActivityTransitionResultFactory(preferenceStore, dirProvider, handledExceptionProvider);
    }

    @Override
    public final Object get() {
        // Each provider is resolved at call time, in the constructor's argument order.
        return new ActivityTransitionResult(this.preferenceStore.get(), this.dirProvider.get(), this.handledExceptionProvider.get());
    }
}
