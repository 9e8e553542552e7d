package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

/**
 * A platform data source that is started with the combined client request and stopped
 * when no client is left. start/stop report whether the platform call is needed.
 */
public abstract class LocationFeed {
    private Distinguishable current;

    public abstract boolean isAvailable();

    /** Returns true when the request changed and the source must (re)start. */
    public boolean start(@NonNull Distinguishable request) {
        if (current != null && !current.differsFrom(request)) {
            return false;
        }
        current = request;
        return true;
    }

    /** Returns true when the source was started and must now be stopped. */
    public boolean stop() {
        if (current == null) {
            return false;
        }
        current = null;
        return true;
    }
}
