/*
 * Decides which device locations are worth reporting and batches them for upload through
 * GallevexServices.locationUpdate(). onLocationChanged() filters fixes by distance and elapsed
 * time and appends them to pendingUpdates. sendLocationUpdates() uploads a snapshot of that list.
 * Each successful reply becomes updateReply, which sets the batch size for later fixes and
 * schedules a Timer that sends again by the reply's deadline. The Timer thread and the caller's
 * thread share pendingUpdates and updateReply, so the methods touching them synchronize on the
 * tracker.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.belnenor.pangousa.model.LocationUpdate;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.UpdateLocationReply;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import app.locationapi.LocationListener;
import app.session.LocationReplyListener;
import app.session.GallevexData;
import app.ui.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * The LocationTracker tracks the location of the device. It sends updates to the Services when
 * appropriate.
 */

public class LocationTracker extends LocationListener {

    public Looper looper;
    public Context context;

    /**
     * Locations queued but not yet confirmed as sent. They are kept across failed uploads and
     * cleared only by a successful reply.
     */
    public List<LocationUpdate> pendingUpdates;

    public UpdateLocationReply updateReply;
    public LocationReplyListener replyListener;
    public Location lastSentLocation;
    public boolean forceSend = false;
    public boolean initialized;
    /**
     * Wall-clock time of the last queued location, used for the one-minute rule in
     * onLocationChanged().
     */
    public long lastUpdateTime;
    public static final long SEND_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);

    private Timer sendTimer;


    public LocationTracker(Context context, Looper looper, LocationReplyListener replyListener) {
        this.context = context;
        this.looper = looper;
        this.replyListener = replyListener;
        // Creates the list up front so onLocationChanged() never appends to null.
        initPendingUpdates();
    }


    public void forceSendLocations() {
        forceSend = true;
    }

    /**
     * Initializes the pending updates with an empty list, once.
     */
    public final void initPendingUpdates() {
        // The guard keeps the existing list if this is called again.
        if (!initialized) {
            initialized = true;
            pendingUpdates = new ArrayList<>();
        }
    }

    public synchronized void onDestroy() {
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
        }
    }


    public void onBind() {
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        // Queues the fix in four cases: nothing was queued yet, a send was forced, it moved more
        // than 100 m, or it moved more than 4 m and at least SEND_INTERVAL_MS (60000 ms) passed.
        // Example: 50 m after 30 s is dropped, 50 m after 70 s is queued, 150 m is queued at once,
        // and 3 m is dropped however long ago.
        if ((lastSentLocation == null)
                || forceSend
                || (lastSentLocation.distanceTo(location) > 100)
                || ((((lastSentLocation.distanceTo(location) > 4)) && (System.currentTimeMillis() - lastUpdateTime >= SEND_INTERVAL_MS)))
        ) {
            forceSend = false;
            lastUpdateTime = System.currentTimeMillis();
            LocationUpdate update = new LocationUpdate(location);
            pendingUpdates.add(update);
            // Until a reply arrives, every queued fix is sent at once. Afterwards fixes batch
            // until the list reaches numberOfEventsToKeep; with 5, the fifth queued fix triggers
            // the upload.
            if (updateReply == null || pendingUpdates.size() >= updateReply.numberOfEventsToKeep) {
                sendLocationUpdates(pendingUpdates);
            }
            // Updated even when the fix only went into the batch, so distances are measured from
            // the last queued fix.
            lastSentLocation = location;
        }
    }

    /**
     * Bypasses the distance and batch rules: the update is queued and the whole pending list is
     * sent right away.
     */
    public synchronized void sendLocationUpdate(LocationUpdate update) {
        if (update != null) {
            pendingUpdates.add(update);
            sendLocationUpdates(pendingUpdates);
        }
    }

    /**
     * Sends location update(s) only if there is a current user.
     *
     * @param updates list of the location updates
     */
    public final synchronized void sendLocationUpdates(final List<LocationUpdate> updates) {
        // With no current user nothing is sent, and the pending list is kept for a later attempt.
        if (GallevexData.getGallevexUser() == null) return;
        Logger.w("service","LocationTracking" + ".sendLocationUpdates()");
        // Snapshot of what is sent, so fixes added while the request is in flight are not lost.
        final List<LocationUpdate> sentUpdates = new ArrayList<>(updates);
        GallevexServices.locationUpdate(sentUpdates, new GallevexServices.ParsedServiceListener() {
            @Override
            public void onServiceError(GallevexServices.Services service, GallevexServiceError errorResponse) {
                // On error nothing is cleared and no timer is scheduled; the pending fixes go out
                // with the next send.
                Logger.d("service","LocationTracking" + ".sendLocationUpdates()  - onServiceError");
            }

            @Override
            public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> responseList) {
                Logger.d("service","LocationTracking" + ".sendLocationUpdates()  - onServiceSuccess");
                if ((responseList != null) && (responseList.size() > 0)) {
                    synchronized (LocationTracker.this) {
                    updateReply = (UpdateLocationReply)responseList.get(0);
                    // The list is cleared only if no fix was added since the snapshot. Otherwise
                    // it keeps all entries, including the ones just sent, and they are sent again.
                    if (sentUpdates.equals(pendingUpdates)) {
                        pendingUpdates.clear();
                    }
                    checkAction();
                    scheduleSendTimer();
                    }
                    // Called outside the lock, with the reply just stored.
                    replyListener.onUpdateLocationReply(updateReply);
                }
            }
        });
    }

    public final synchronized void scheduleSendTimer() {
        // Zero or less means the reply sets no deadline, and any existing timer stays as it is.
        if (updateReply.sendNotLaterThan > 0L) {
            // sendNotLaterThan is an epoch time in ms, and a past time fires at once. Each
            // successful reply replaces the previous Timer with a new one.
            if (sendTimer != null) {
                sendTimer.cancel();
            }
            // A daemon timer, so it does not keep the process alive.
            sendTimer = new Timer(true);
            sendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendLocationUpdates(pendingUpdates);
                }
            }, new Date(updateReply.sendNotLaterThan));
        }
    }

    /**
     * Reads the action of {@link #updateReply}; no action is handled.
     */
    public final void checkAction() {
        int action = updateReply.action;
    }

    public UpdateLocationReply getUpdateLocationReply() {
        return updateReply;
    }
}
