package com.fenronor.jedai.core.internal;

/**
 * The API side that BackgroundDispatcher tells when it takes parameters and when it is cleared, each time with the
 * preferences its PreferencesFactory builds; BackgroundDispatcherFactory hands it the JedAiApiInternal.
 */
public interface ApiInternalProvider {
    void onDispatched(PreferencesHolder preferences);

    void onStarted(PreferencesHolder preferences);
}
