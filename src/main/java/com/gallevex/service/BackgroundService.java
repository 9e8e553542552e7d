/*
 * Long-running location and parking service. It keeps one ParkingSession per parked car in the
 * sessions map, keyed by car number, and keeps that map in step with the user's car statuses. It
 * feeds every session location fixes and Bluetooth connection changes. User-info changes post
 * sessionCheckTask to a background HandlerThread, which creates or ends sessions, schedules a
 * wake-up alarm for pre-timed parking, and shows the foreground notification while any session
 * exists. A bound client receives location fixes, availability changes and location replies
 * through the callback it registers with the LocalBinder. Moving alerts raised by sessions become
 * notifications whose ignore and delete actions return through onStartCommand.
 */
package com.gallevex.service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import app.locationapi.LocationListener;
import app.fragment.AnalyticsManager;
import app.location.LocationHelper;
import app.location.LocationTracker;
import app.location.ServiceBinder;
import app.location.SessionStore;
import app.session.LocationReplyListener;
import app.session.GallevexData;
import app.ui.Logger;
import app.ui.ParkingTypeUtils;
import app.ui.PermissionUtils;

import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.fenronor.jedai.common.ApplicationEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gallevex.login.LauncherActivity;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.AppPreferences;
import com.gallevex.utils.ParkingNotifications;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.LocationUpdate;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.UpdateLocationReply;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackgroundService extends Service {
    /**
     * Handler on handlerThread's looper. sessionCheckTask is posted to it, and the Bluetooth
     * helper is given it.
     */
    private Handler asyncHandler;
    private HandlerThread handlerThread;

    /**
     * Callback of the currently bound client, set and cleared by LocalBinder. Null means no client
     * is bound, which is what isBinded reports.
     */
    private BackgroundServiceConnection boundClient;
    private LocationTracker locationSender;
    private LocationHelper locationHelper;
    private BluetoothHelper bluetoothHelper;
    private NotificationManagerCompat notificationManager;

    private SessionStore sessionNotifier;
    /**
     * Holds one ParkingSession per parked car, keyed by car_no. An empty map means no running
     * session, and that decides whether the foreground notification and the session location
     * listener are active.
     */
    private final Map<String, ParkingSession> sessions = new HashMap<>();
    /**
     * Set by showForegroundNotification even when startForeground threw and the plain-notification
     * fallback was used. Only hideNotification clears it.
     */
    private boolean foregroundActive;

    /**
     * Binder handed to clients. The callback passed to onConnected becomes boundClient, so
     * location and reply callbacks reach a client only between onConnected and onDisconnected.
     */
    public class LocalBinder extends ServiceBinder<BackgroundServiceConnection> {
        public void startLocationTracking() {

        }

        public void notifyCarStatusChanged(List<CarStatus> carStatus) {

        }

        @Override
        public void onConnected(BackgroundServiceConnection callback) {
            boundClient = callback;
        }

        @Override
        public void onDisconnected(BackgroundServiceConnection callback) {
            boundClient = null;
        }

        public void notifyMovingAlertAction(MovingEvent movingEvent, String action) {
            BackgroundService.this.onMovingAlertAction(movingEvent, action);
        }

        public void requestLocationUpdate() {
            BackgroundService.this.startFragmentsLocationUpdates();
        }

        public Location getLastLocation() {
            return locationHelper.getLastLocation();
        }

        public UpdateLocationReply getUpdateLocationReply() {
            return locationSender.getUpdateLocationReply();
        }
    }

    /**
     * Listener for the bound client's screens. It is added only by startFragmentsLocationUpdates,
     * which requires fine location permission, and removed on unbind.
     */
    private final LocationListener locationCallback = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (isBinded()) {
                boundClient.onLocationChanged(location);
            }
            // distanceTo returns metres, so the city list is reloaded when no reference location
            // is stored or the fix is more than 10 km from it. For example, a fix 12 000 m away
            // triggers loadCities, while one 9 000 m away does not.
            if (GallevexServices.getCitiesLocation() == null || location.distanceTo(GallevexServices.getCitiesLocation()) > 10000.0f) {
                loadCities();
            }
        }

        @Override
        public void onLocationAvailability(boolean available) {
            super.onLocationAvailability(available);
            if (isBinded()) {
                boundClient.onLocationAvailability(available);
            }
        }

        @NonNull
        @Override
        public String toString() {
            return "fragmentsLocationCallback";
        }
    };

    /**
     * Location replies go only to a bound client; with no client bound they are dropped here.
     */
    private final LocationReplyListener updateReplyCallback = new LocationReplyListener() {
        @Override
        public void onUpdateLocationReply(UpdateLocationReply updateLocationReply) {
            Logger.w("service", "BackgroundService.onUpdateLocationReply()");
            if (isBinded()) {
                boundClient.onUpdateLocationReply(updateLocationReply);
            }
        }
    };

    /**
     * Called by a ParkingSession when it detects the car moving. The alert is shown only when the
     * user enabled it; otherwise an application event is fired instead. The event's location, if
     * any, is sent with code 1 in both cases.
     */
    private final ParkingSession.MovingDetectedListener movingListener = new ParkingSession.MovingDetectedListener() {
        @Override
        public void onMovingDetected(MovingEvent movingEvent) {
            Logger.w("service", "BackgroundService.onMovingDetected() movingEvent = " + movingEvent);
            if (AppPreferences.isIMovedEnabled(GallevexApplication.instance)) {
                showMovingNotification(movingEvent);
            } else {
                FenronorApi.fireMicromoment(new ApplicationEvent("cmmCarMovedAlertWouldShow"));
            }
            if (movingEvent.hasLocation()) {
                locationSender.sendLocationUpdate(new LocationUpdate(movingEvent.getLocation(), 1));
            }
        }
    };

    /**
     * Passes every Bluetooth connect or disconnect to all running sessions.
     */
    private final BluetoothHelper.BluetoothConnectionListener bluetoothCallback = new BluetoothHelper.BluetoothConnectionListener() {
        @Override
        public void onBluetoothConnectionChanged(BluetoothDevice device, boolean connected) {
            for (ParkingSession parkingSession : sessions.values()) {
                parkingSession.onBluetoothConnectionChanged(device, connected);
            }
        }
    };

    /**
     * Registered only while at least one session runs (see sessionCheckTask), and hands each fix
     * to every session.
     */
    private final LocationListener sessionLocationCallback = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (ParkingSession parkingSession : sessions.values()) {
                parkingSession.onLocationChanged(location);
            }
        }

        @NonNull
        @Override
        public String toString() {
            return "paringSessionsLocationCallback";
        }
    };

    /**
     * Reconciles sessions with the user's current car statuses and runs on the worker thread
     * through asyncHandler. A car that is absent from the status list keeps whatever session it
     * already has.
     */
    private final Runnable sessionCheckTask = new Runnable() {
        @Override
        public void run() {
            Logger.w("service", "BackgroundService.onUserInfoChanged()");
            for (CarStatus carStatus : GallevexData.getGallevexUser().getCarsStatus()) {
                ParkingSession parkingSession = sessions.get(carStatus.car_no);
                Logger.w("service", "CarStatus car_no=" + carStatus.car_no + " parked=" + carStatus.parked);
                if (carStatus.parked) {
                    // A newly parked car gets a session built from the Parcel that
                    // sessionNotifier.restore returns for that car. The moving listener is
                    // attached before the session is started.
                    if (parkingSession == null) {
                        Parcel restore = sessionNotifier.restore(carStatus);
                        parkingSession = new ParkingSession(BackgroundService.this, carStatus, restore);
                        parkingSession.setMovingDetectedListener(movingListener);
                        sessions.put(carStatus.car_no, parkingSession);
                        parkingSession.onChangeStatus(true);
                    }
                    // This runs on every pass for pre-timed parking, and all alarms share one
                    // PendingIntent, so the newest schedule replaces the older one. For example,
                    // car A ending in 30 min and then car B ending in 10 min leave only B's alarm.
                    if (Zone.isPretime(carStatus.parkingType)) {
                        long validLocalParkingTime = ParkingTypeUtils.getValidLocalParkingTime(carStatus.getParkingEndTime(), false);
                        scheduleCheckSessionAlarm(validLocalParkingTime);
                    }
                } else if (parkingSession != null) {
                    parkingSession.onChangeStatus(false);
                    sessions.remove(carStatus.car_no);
                }
            }
            // Example: statuses with A parked (no session yet) and B unparked (with a session)
            // leave one session, A. The session listener stays and the foreground notification is
            // shown if it isn't already. With both unparked, the map empties, moving alert 1026 is
            // cancelled and the notification is hidden.
            if (hasRunningSession()) {
                locationHelper.addListener(sessionLocationCallback);
                showForegroundNotificationIfNeed();
            } else {
                notificationManager.cancel(1026);
                hideNotificationIfNeed();
                locationHelper.removeListener(sessionLocationCallback);
            }
            // Passes the current sessions to sessionNotifier after every pass, including when the
            // set is empty.
            sessionNotifier.update(sessions.values());
        }
    };

    /**
     * Removing before posting collapses a burst of user-info changes into one pending run of
     * sessionCheckTask.
     */
    private final GallevexData.UserInfoListener userInfoListener = new GallevexData.UserInfoListener() {
        @Override
        public void onUserInfoChanged(GallevexUser user) {
            asyncHandler.removeCallbacks(sessionCheckTask);
            asyncHandler.post(sessionCheckTask);
        }
    };

    /**
     * Each bind starts UI location updates and drops the parking notification unless a session
     * still needs it. locationSender.onBind runs before a new binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.w("service", "BackgroundService.onBind()");
        startFragmentsLocationUpdates();
        hideNotificationIfNeed();
        locationSender.onBind();
        return new LocalBinder();
    }

    /**
     * Returning true makes the system call onRebind instead of onBind for later clients. With no
     * client bound, the foreground notification is shown if a session is running.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.w("service", "BackgroundService.onUnbind()");
        stopFragmentsLocationUpdates();
        showForegroundNotificationIfNeed();
        return true;
    }

    /**
     * Asks the tracker to send locations immediately, then resumes UI updates and notification
     * handling as onBind does.
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Logger.w("service", "BackgroundService.onRebind()");
        locationSender.forceSendLocations();
        startFragmentsLocationUpdates();
        hideNotificationIfNeed();
    }

    @Override
    public void onCreate() {
        Logger.w("service", "onCreate()");
        super.onCreate();

        // The thread must be started first because getLooper() below returns this HandlerThread's
        // looper, which is null until the thread is alive, and the location helper and tracker are
        // built on it.
        handlerThread = new HandlerThread("Thread-" + getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        asyncHandler = new Handler(handlerThread.getLooper());

        sessionNotifier = new SessionStore(this);
        bluetoothHelper = new BluetoothHelper(this, asyncHandler, bluetoothCallback);
        locationHelper = new LocationHelper(this, getLooper());
        locationSender = new LocationTracker(this, getLooper(), updateReplyCallback);
        locationHelper.addPassiveListener(locationSender);

        notificationManager = NotificationManagerCompat.from(this);
        // Notification channels exist only from Android O. Both channels are high importance and
        // may bypass Do Not Disturb; the parking channel is silent, while 'moving_detected', used
        // by showMovingNotification, keeps its sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("parking_started", getString(R.string.notification_channel_send_session), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationChannel notificationChannel2 = new NotificationChannel("moving_detected", getString(R.string.notification_channel_i_moved), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel2.setBypassDnd(true);
            notificationManager.createNotificationChannel(notificationChannel2);
        }

        // Registered last, after every helper and asyncHandler exist, because the listener posts
        // sessionCheckTask, which uses them.
        GallevexData.addUserInfoChangedListener(userInfoListener);
    }

    /**
     * Unregisters the user-info listener first so that no new sessionCheckTask is posted, then
     * releases the helpers and stops the worker thread. quitSafely lets messages that are already
     * due finish but drops delayed ones.
     */
    @Override
    public void onDestroy() {
        Logger.w("service", "BackgroundService.onDestroy()");
        super.onDestroy();
        GallevexData.removeUserInfoChangedListener(userInfoListener);
        bluetoothHelper.onDestroy();
        locationHelper.removeListener(locationSender);
        locationHelper.onDestroy();
        locationSender.onDestroy();
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed and deliver a null
     * intent, hence the null check.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            Logger.w("service", "onStartCommand() action = " + intent.getAction() + " elapsedRealtime = " + DateUtils.formatElapsedTime(SystemClock.elapsedRealtime() / 1000));
            // Moving-alert actions come from the notification's ignore and delete PendingIntents,
            // and ACTION_CHECK_SESSION comes from the alarm set in scheduleCheckSessionAlarm.
            // Every non-null intent is then also offered to the location helper.
            if (isMovingAlertAction(intent.getAction())) {
                onMovingAlertAction((MovingEvent) intent.getParcelableExtra("moving_event"), intent.getAction());
            } else if ("com.belnenor.pangopoland.ACTION_CHECK_SESSION".equals(intent.getAction())) {
                refreshGallevexUser();
            }
            if (locationHelper != null) {
                locationHelper.onHandleIntent(intent);
            }
        }
        return Service.START_STICKY;
    }

    /**
     * Returns false for a null or empty action. Any action beginning with moving_alert_ matches,
     * including moving_alert_stop_parking, for which onMovingAlertAction has no branch.
     */
    public static boolean isMovingAlertAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        return action.startsWith("moving_alert_");
    }

    /**
     * Maps the notification outcome to a location update: a click sends the event location with
     * code 3, while ignore and delete send it with code 2, and ignore also removes alert 1026. A
     * null event, or one without a location, sends nothing. Only the click action is compared
     * case-insensitively.
     */
    public void onMovingAlertAction(MovingEvent movingEvent, String action) {
        if ("moving_alert_content_clicked".equalsIgnoreCase(action)) {
            if (movingEvent != null && movingEvent.hasLocation()) {
                locationSender.sendLocationUpdate(new LocationUpdate(movingEvent.getLocation(), 3));
            }
        } else if ("moving_alert_ignored".equals(action)) {
            notificationManager.cancel(1026);
            if (movingEvent != null && movingEvent.hasLocation()) {
                locationSender.sendLocationUpdate(new LocationUpdate(movingEvent.getLocation(), 2));
            }
        } else if ("moving_alert_deleted".equals(action) && movingEvent != null && movingEvent.hasLocation()) {
            locationSender.sendLocationUpdate(new LocationUpdate(movingEvent.getLocation(), 2));
        }
    }

    /**
     * Without fine location permission the client gets no fixes and the call only logs. It can be
     * repeated once permission is granted, as onBind and onRebind do.
     */
    public void startFragmentsLocationUpdates() {
        if (!PermissionUtils.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            Logger.d("service", "startLocationUiUpdates(): NO LOCATION PERMISSION");
        } else {
            locationHelper.addListener(locationCallback);
        }
    }

    public void stopFragmentsLocationUpdates() {
        locationHelper.removeListener(locationCallback);
    }

    /**
     * Fetches the city list. On success it stores the list and records the default city's name as
     * a user property. On error it clears the stored cities location, so the next fix in
     * locationCallback triggers another load.
     */
    private void loadCities() {
        GallevexServices.getCities(new GallevexServices.ParsedServiceListener() {
            @Override
            public void onServiceSuccess(GallevexServices.Services services, List<? extends Parseable> list) {
                if (list == null) {
                    return;
                }
                switch (services) {
                    case GET_CITIES_ONLY:
                        GallevexData.setCities((List) list);
                        if (GallevexData.getDefaultCity() != null) {
                            AnalyticsManager.getInstance().getAnalytics().setUserProperty("pg_city", GallevexData.getDefaultCity().name, BackgroundService.this);
                        }
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onServiceError(GallevexServices.Services services, GallevexServiceError gallevexServiceError) {
                switch (services) {
                    case GET_CITIES_ONLY:
                        GallevexServices.setCitiesLocation(null);
                        return;
                    default:
                        return;
                }
            }
        }, getResources().getString(R.string.app_name));
    }

    public Handler getAsyncHandler() {
        return this.asyncHandler;
    }

    public BluetoothHelper getBluetoothHelper() {
        return this.bluetoothHelper;
    }

    public LocationHelper getLocationHelper() {
        return this.locationHelper;
    }

    /**
     * Returns the worker thread's looper, not the main one; the location helper and tracker are
     * built on it in onCreate.
     */
    public Looper getLooper() {
        return this.handlerThread.getLooper();
    }

    public boolean hasRunningSession() {
        return !this.sessions.isEmpty();
    }

    /**
     * Leaves foreground mode only if it was entered, but always cancels notification 1025, which
     * also removes the plain notification posted by the startForeground fallback. Failures are
     * logged, not thrown.
     */
    public void hideNotification() {
        Logger.w("service", "BackgroundService.hideNotification()");
        try {
            if (isForegroundService()) {
                Logger.w("service", "BackgroundService.stopForeground()");
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
                this.foregroundActive = false;
            }
            this.notificationManager.cancel(1025);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void hideNotificationIfNeed() {
        if (!hasRunningSession()) {
            hideNotification();
        }
    }

    public boolean isBinded() {
        return this.boundClient != null;
    }

    public boolean isForegroundService() {
        return this.foregroundActive;
    }

    public void notifySessionChanged(ParkingSession parkingSession) {
        this.sessionNotifier.onSessionChanged(parkingSession);
    }

    /**
     * Sets a wake-up alarm on the elapsed-realtime clock, which wall-clock changes do not affect,
     * one second after the delay; for example, a delayMillis of 600000 fires 601 s from now. From
     * Android S exact alarms need permission, so without it an inexact alarm that may fire later
     * is set instead. The wall-clock time is computed only for the log.
     */
    public void scheduleCheckSessionAlarm(long delayMillis) {
        PendingIntent createCheckSessionIntent = createCheckSessionIntent();
        AlarmManager alarmManager = (AlarmManager) getSystemService("alarm");
        long elapsedRealtime = SystemClock.elapsedRealtime() + delayMillis + 1000;
        long currentTimeMillis = System.currentTimeMillis() + delayMillis + 1000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, createCheckSessionIntent);
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, createCheckSessionIntent);
            }
        } else {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, createCheckSessionIntent);
        }
        Logger.w("service", "Set alarm: com.belnenor.pangopoland.ACTION_CHECK_SESSION in " + new Date(currentTimeMillis) + " (elapsedRealtime: " + DateUtils.formatElapsedTime(elapsedRealtime / 1000) + ")");
    }

    /**
     * Explicit intent to this service with request code 125. Since the intent and code never
     * change, each call yields the same PendingIntent, updated in place, and a new alarm replaces
     * any pending one. From Android S a mutability flag must be given.
     */
    private PendingIntent createCheckSessionIntent() {
        Intent intent = new Intent(getApplicationContext(), BackgroundService.class);
        intent.setAction("com.belnenor.pangopoland.ACTION_CHECK_SESSION");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            flags |= PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT;
        }
        return PendingIntent.getService(getApplicationContext(), 125, intent, flags);
    }

    /**
     * Enters foreground mode with the location type. If startForeground throws, the same
     * notification is posted as a plain one when notifications are allowed; with fine location
     * granted, the failure is also reported and a battery-optimization notification is added.
     * foregroundActive is set in every case, so showForegroundNotificationIfNeed won't retry until
     * hideNotification runs.
     */
    public void showForegroundNotification() {
        Logger.w("service", "BackgroundService.showForegroundNotification()");
        Notification notificationYouAreCurrentlyParking = ParkingNotifications.getNotificationYouAreCurrentlyParking(this);
        try {
            ServiceCompat.startForeground(this, 1025, notificationYouAreCurrentlyParking, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } catch (Exception e) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotificationManagerCompat.from(this).notify(1025, notificationYouAreCurrentlyParking);
            }
            e.printStackTrace();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Logger.w(BackgroundService.class.getSimpleName(), "Show turn off battery optimizations warning");
                FirebaseCrashlytics.getInstance().recordException(e);
                new ParkingNotifications().addNotificationTurnOffBatteryOptimizations(this);
            }
        }
        this.foregroundActive = true;
    }

    /**
     * Shows the notification once per foreground period: only with a running session and only
     * while the flag is clear.
     */
    public void showForegroundNotificationIfNeed() {
        if (hasRunningSession() && !isForegroundService()) {
            showForegroundNotification();
        }
    }

    /**
     * Builds the moving alert on the channel created in onCreate. Click and stop open
     * LauncherActivity, while ignore and delete start this service and reach onMovingAlertAction
     * through onStartCommand. All PendingIntents use request code 0 but differ by action, so they
     * stay distinct, and FLAG_UPDATE_CURRENT puts the latest event into their extras.
     */
    public void showMovingNotification(MovingEvent movingEvent) {
        Logger.w("service", "BackgroundService.showMovingNotification()");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "moving_detected");
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setOnlyAlertOnce(true);
        builder.setSmallIcon(R.drawable.push_icon);
        builder.setContentTitle(getString(R.string.notification_channel_i_moved) + " [" + movingEvent.getTypeText(this).toLowerCase() + "]");
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
        intent.setAction("moving_alert_content_clicked");
        intent.putExtra("moving_event", movingEvent);
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, flags);
        builder.setContentIntent(activity);
        Intent stopParkingIntent = new Intent(this, LauncherActivity.class);
        stopParkingIntent.setAction("moving_alert_stop_parking");
        stopParkingIntent.putExtra("moving_event", movingEvent);
        builder.addAction(R.drawable.push_icon, getString(R.string.notifications_stop), PendingIntent.getActivity(this, 0, stopParkingIntent, flags));
        Intent ignoredIntent = new Intent(this, BackgroundService.class);
        ignoredIntent.setAction("moving_alert_ignored");
        ignoredIntent.putExtra("moving_event", movingEvent);
        builder.addAction(R.drawable.push_icon, getString(R.string.notifications_ignore), PendingIntent.getService(this, 0, ignoredIntent, flags));
        Intent deletedIntent = new Intent(this, BackgroundService.class);
        deletedIntent.setAction("moving_alert_deleted");
        deletedIntent.putExtra("moving_event", movingEvent);
        builder.setDeleteIntent(PendingIntent.getService(this, 0, deletedIntent, flags));
        Notification notificationBuild = builder.build();
        // Without POST_NOTIFICATIONS the alert is dropped and a non-fatal exception is recorded
        // instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            this.notificationManager.notify(1026, notificationBuild);
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Not allowed to show notification: iMoved"));
        }
    }

    /**
     * Requests parking data when ACTION_CHECK_SESSION arrives. On success the first parsed element
     * becomes the stored user; errors are ignored.
     */
    private void refreshGallevexUser() {
        Logger.w("service", "refreshGallevexUser() elapsedRealtime = " + DateUtils.formatElapsedTime(SystemClock.elapsedRealtime() / 1000));
        GallevexServices.sendRequest(GallevexServices.Services.GET_PARKING, null, new GallevexServices.ParsedServiceListener() {
            @Override
            public void onServiceSuccess(GallevexServices.Services services, List<? extends Parseable> list) {
                if (list != null) {
                    Logger.d("service", "GallevexUser updated");
                    GallevexData.setGallevexUser((GallevexUser) list.get(0));
                }
            }

            @Override
            public void onServiceError(GallevexServices.Services services, GallevexServiceError gallevexServiceError) {
            }
        }, GallevexUser.class);
    }
}
