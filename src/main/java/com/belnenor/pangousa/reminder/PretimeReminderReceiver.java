/*
 * Bridges the alarm broadcast to PretimeReminderService. On Android O and later the service is
 * started in the foreground. On older versions it goes through the wakeful helper, whose wake lock
 * the service releases with completeWakefulIntent.
 */
package com.belnenor.pangousa.reminder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gallevex.utils.ParkingNotifications;

import app.ui.Logger;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Forwards the reminder alarm to PretimeReminderService. It copies the data URI and the
 * isGallevexSave flag.
 */
public class PretimeReminderReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final Intent service = new Intent(context, PretimeReminderService.class);
		service.setData(intent.getData());
		// The incoming intent must carry extras, or getExtras() returns null and this line throws.
		// An absent flag reads as false.
		service.putExtra("isGallevexSave", intent.getExtras().getBoolean("isGallevexSave"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				// If the system refuses the start, the exception goes to Crashlytics and the user
				// gets a notification asking to turn off battery optimizations instead.
				context.startForegroundService(service);
			} catch (Exception e) {
				Logger.w("PretimeReminderReceiver", "Show turn off battery optimizations warning");
				FirebaseCrashlytics.getInstance().recordException(e);
				new ParkingNotifications().addNotificationTurnOffBatteryOptimizations(context);
			}
		} else {
			WakefulBroadcastReceiver.startWakefulService(context, service);
		}
	}
}
