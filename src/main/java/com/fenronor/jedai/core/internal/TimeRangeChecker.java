package com.fenronor.jedai.core.internal;

/** Module behind PreferenceStoreFactory; its binding hands back its argument. */
public final class TimeRangeChecker {
    public final PreferencesProvider provideSharedPreferencesFactory(PreferencesProvider preferencesProvider) {
        return preferencesProvider;
    }
}
