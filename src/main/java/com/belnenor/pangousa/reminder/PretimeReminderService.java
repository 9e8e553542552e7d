/*
 * Delivers the parking-time reminder for the car named by the last segment of the intent's data
 * URI. onCreate puts the service in the foreground at once, as a startForegroundService start
 * requires. onHandleIntent then picks a path. With an activity in front, it checks the locally
 * held car and posts an extend-parking alert to that activity. Otherwise it logs in, checks the
 * car on the fresh user, posts a notification if it is parked and saves the user. Every branch
 * ends with completeWakefulIntent.
 */
package com.belnenor.pangousa.reminder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import app.session.GallevexData;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.gallevex.MainActivityV2;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.gallevex.utils.ParkingNotifications;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.GallevexUserStore;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import constants.ParkingReminderConstants;

import app.ui.Logger;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.List;

public class PretimeReminderService extends IntentService {

	/**
	 * Assigned in onCreate; showReminderNotification depends on it being set before any intent is
	 * handled.
	 */
	public NotificationManager notificationManager;

	public PretimeReminderService() {
		super("PretimeReminderService");
	}

	public final void showReminderNotification(final Intent intent, final GallevexUser user, final boolean isGallevexSave) {
		final Context context = getApplicationContext();
		final Intent intent2 = new Intent(context, LoginActivityV2.class);
		intent2.setData(intent.getData());
		// Default text, kept only when no user is available, i.e. when the login in onHandleIntent
		// failed or returned nothing.
		String bigMessage = "You have "
				+ ParkingReminderConstants.reminderMinutes
				+ " minutes of parking left. Go to the app to extend parking";
		if (user != null) {
			if (isGallevexSave) {
				// The stored reminder value replaces the _PRICE_ placeholder in the string
				// resource, and 0 is used when nothing was saved.
				int reminderValue = PreferenceManager.getDefaultSharedPreferences(this).getInt("reminderTimeGallevexSaveValue", 0);
				bigMessage = getString(R.string.parking_reminder_gallevex_save_message).replace("_PRICE_",
						String.valueOf(reminderValue));
			} else {
				bigMessage = getResources().getString(R.string.get_priority_parking_owner_reminder);
			}
		}
		final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
				.bigText(bigMessage).setBigContentTitle(getString(R.string.parking_reminder_title));
		final Notification notification = new NotificationCompat.Builder(context, "com.gallevex.CHANNEL_PARKING_REMINDER")
				.setSmallIcon(R.drawable.ic_ic_notification).setSound(
						RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setContentIntent(
						PendingIntent.getActivity(context, 0, intent2,
								PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.setContentTitle(context.getString(R.string.parking_reminder_title)).setContentText(bigMessage)
				.setStyle(bigTextStyle).setAutoCancel(true).setVibrate(new long[]{0, 500, 250, 500, 250, 500}).build();

		// acquire wake lock
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Turns the screen on briefly so the reminder is noticed when the device is idle.
			acquireWakeLock();
		}

		// Posted under ID 1, the same ID the foreground notification from onCreate uses, so it
		// updates that notification instead of adding a second one.
		this.notificationManager.notify(1, notification);
	}

	public final void startForegroundCompat() {
		try {
			final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,
					"com.gallevex.CHANNEL_PARKING_REMINDER");
			notificationBuilder.setSmallIcon(R.drawable.ic_ic_notification).setOngoing(false);
			final Notification notification = notificationBuilder.build();
			// Any failure is caught so onCreate can finish, and the user is pointed to the
			// battery-optimization setting instead.
			ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
		} catch (Exception e) {
			Logger.w("PretimeReminderService", "Show turn off battery optimizations warning");
			FirebaseCrashlytics.getInstance().recordException(e);
			new ParkingNotifications().addNotificationTurnOffBatteryOptimizations(this);
		}

	}

	public final void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is only taken when the screen is off, and the 3000 ms timeout releases it, so
		// no release call is needed.
		final boolean isScreenOn = pm.isInteractive();
		if (!isScreenOn) {
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE, "com.belnenor.pangopoland.services:wakeLock");
			wl.acquire(3000);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundCompat();
		} else {
			// Before Android O an empty Notification object is enough to enter the foreground.
			startForeground(1, new Notification());
		}
	}

	@Override
	public void onHandleIntent(final Intent intent) {
		final boolean isGallevexSave = intent.getExtras().getBoolean("isGallevexSave", false);
		// A non-null front activity means the UI is running, so cached data is used instead of a
		// network login.
		final MainActivityV2 frontActivity = GallevexApplication.getFrontActivity();
		if (frontActivity != null) {
			final CarStatus car = GallevexData.getCarByName(intent.getData().getLastPathSegment());
			// The alarm is dropped when the car is unknown locally or no longer parked.
			if (car == null || !car.parked) {
				WakefulBroadcastReceiver.completeWakefulIntent(intent);
				return;
			}
			// alertExtendParking works on views, so it is posted to the UI thread.
			frontActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					frontActivity.alertExtendParking(car, isGallevexSave);
				}
			});
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		} else {
			GallevexServices.login(new GallevexServices.ParsedServiceListener() {
				@Override
				public void onServiceError(final GallevexServices.Services service, final GallevexServiceError error) {
					// A login failure still shows a reminder, with a null user, so
					// showReminderNotification keeps its default message.
					notifyReminder(PretimeReminderService.this, intent, null, isGallevexSave);
					// Finish
					WakefulBroadcastReceiver.completeWakefulIntent(intent);
				}

				@Override
				public void onServiceSuccess(final GallevexServices.Services service,
						final List<? extends Parseable> result) {
					// A null result takes the same path as onServiceError.
					if (result == null) {
						onServiceError(service, null);
						return;
					}
					// Assumes the first parsed element is the GallevexUser.
					final GallevexUser user = (GallevexUser) result.get(0);
					final CarStatus car = user.findCarByNo(intent.getData().getLastPathSegment());
					if ((car != null) && car.parked) {
						notifyReminder(PretimeReminderService.this, intent, user, isGallevexSave);
					}
					// Re-save changes
					GallevexData.setGallevexUser(user);
					GallevexUserStore.saveGallevexUser();
					// Finish
					WakefulBroadcastReceiver.completeWakefulIntent(intent);
				}
			});
		}
	}

	/**
	 * Static helper the anonymous login listener uses to call back into this service instance.
	 */
	public static void notifyReminder(final PretimeReminderService pretimeReminderService, final Intent intent,
			final GallevexUser user, final boolean isGallevexSave) {
		pretimeReminderService.showReminderNotification(intent, user, isGallevexSave);
	}
}
