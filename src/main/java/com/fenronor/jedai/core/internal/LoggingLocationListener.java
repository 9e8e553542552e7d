/*
 * Location listener that logs each incoming fix through the recorder and then hands it to the
 * composite's prioritized listeners. Batch and flush-complete callbacks go to the shared
 * Dispatcher defaults.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;

public final class LoggingLocationListener extends CompositeLocationListener {
    public LoggingLocationListener(LocationRecorder notifyEventListener, Collection<PrioritizedItem<LocationUpdateListener>> collection) {
        super(notifyEventListener, collection);
    }

    @Override
    public void onFlushComplete(int requestCode) {
        Dispatcher.ListenerDefaults.onFlushComplete(this, requestCode);
    }

    @Override
    public void onLocationChanged(@NonNull List list) {
        Dispatcher.ListenerDefaults.onLocationChanged(this, list);
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Logging runs before the super call, so the fix is logged even if a downstream listener
        // throws.
        recorder.logLocation(location);
        super.onLocationChanged(location);
    }
}
