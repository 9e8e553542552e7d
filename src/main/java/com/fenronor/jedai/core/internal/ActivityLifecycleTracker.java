package com.fenronor.jedai.core.internal;

/** Tracks the host app's activity lifecycle; the core graph supplies it to JedAIApiCore. */
public interface ActivityLifecycleTracker {
    /** The SDK state, which follows the host's switch and whether the app is visible. */
    SdkStateProvider getSdkStateProvider();

    /** The host switched the core on (start) or off (stop). */
    void setSdkEnabled(boolean enabled);
}
