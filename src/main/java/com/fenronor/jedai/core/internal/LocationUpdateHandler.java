package com.fenronor.jedai.core.internal;

/** Built by LocationUpdateFactory from the preference store, an accuracy checker, the transition result and the fused location API. */
public final class LocationUpdateHandler {
    private final PreferenceStore preferenceStore;
    private final AccuracyChecker accuracyChecker;
    private final ActivityTransitionResult transitionResult;
    private final FusedLocationProviderApi fusedLocationProviderApi;

    public LocationUpdateHandler(PreferenceStore preferenceStore, AccuracyChecker accuracyChecker, ActivityTransitionResult transitionResult, FusedLocationProviderApi fusedLocationProviderApi) {
        this.preferenceStore = preferenceStore;
        this.accuracyChecker = accuracyChecker;
        this.transitionResult = transitionResult;
        this.fusedLocationProviderApi = fusedLocationProviderApi;
    }
}
