package com.fenronor.jedai.core.internal;

/** Module behind StartActivityFactory. */
public final class ActivityStarterModule {
    public ActivityStarter provideActivityStarter(ActivityStarterImpl starter) {
        return starter;
    }
}
