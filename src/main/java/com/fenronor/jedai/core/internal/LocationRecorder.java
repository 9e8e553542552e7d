package com.fenronor.jedai.core.internal;

import android.location.Location;

/** Receives every location a composite listener forwards. */
public interface LocationRecorder {
    void flushLocation(Location location);

    void logLocation(Location location);
}
