package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

/** A named {@link LocationFeed} whose platform callback is registered rather than started. */
public abstract class ListenerBase extends LocationFeed {
    public abstract String name();

    /** Returns true when the request changed and the callback must (re)register. */
    public boolean register(@NonNull Distinguishable request) {
        return start(request);
    }

    /** Returns true when the callback was registered and must now be unregistered. */
    public boolean unregister() {
        return stop();
    }
}
