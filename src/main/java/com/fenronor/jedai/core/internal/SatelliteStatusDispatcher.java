/*
 * Fans satellite status updates out to registered clients. The single listener returned by
 * getListener() is what a status source should call; on each update it walks the inherited items
 * set in its sort order and posts the callback to every client's own Handler. Clients therefore
 * receive the update asynchronously, on their own threads, and all share the same status object.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import androidx.annotation.NonNull;

public final class SatelliteStatusDispatcher extends ClientRegistry<Dispatcher.SatelliteStatus.Listener> {
    public final Dispatcher.SatelliteStatus.Listener listener;

    public SatelliteStatusDispatcher(final Capacity capacity) {
        super(capacity);
        this.listener = new Dispatcher.SatelliteStatus.Listener() {
            @Override
            public final void onSatelliteStatusChanged(@NonNull final Dispatcher.SatelliteStatus satelliteStatus) {
                // Forward the status to every registered client on its own handler
                for (final PrioritizedItem<Dispatcher.SatelliteStatus.Listener> listener2 : SatelliteStatusDispatcher.this.items) {
                    // Each client keeps the Handler it registered with, so deliveries to different
                    // clients may run on different threads.
                    final Handler handler = listener2.handler;
                    // Posting returns at once, so a slow client cannot delay the loop or the
                    // caller.
                    handler.post(() -> {
                        listener2.item.onSatelliteStatusChanged(satelliteStatus);
                    });
                }
            }
        };
    }

    @Override
    public final Dispatcher.SatelliteStatus.Listener getListener() {
        return this.listener;
    }
}
