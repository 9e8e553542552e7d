/*
 * Builds notifications tied to parking. getNotificationYouAreCurrentlyParking builds an ongoing
 * notification for the first parked vehicle but does not post it, and returns null when no vehicle
 * is parked, so callers must check for null. addNotificationTurnOffBatteryOptimizations is an
 * instance method that builds and posts a battery-optimization reminder under a fixed id. Both
 * open an activity when tapped, through immutable PendingIntents.
 */
package com.gallevex.utils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.session.GallevexData;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.gallevex.R;
import com.gallevex.login.LauncherActivity;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.model.user.CarStatus;

import androidx.core.content.PermissionChecker;

public class ParkingNotifications {

  public static Notification getNotificationYouAreCurrentlyParking(final Context context) {
    final CarStatus vehicle = GallevexData.getFirstParkedVehicle();
    if (vehicle == null) {
      return null;
    }

    final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "parking_started");
    // FOREGROUND_SERVICE_IMMEDIATE asks the system to show the notification at once when a
    // foreground service uses it, rather than possibly delaying it.
    builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setAutoCancel(true);
    builder.setOngoing(true);
    builder.setSmallIcon(R.drawable.ic_notification);

    if (vehicle.location != null) {
      // The body is the city, a comma, then the space number if one is set, or else the zone name.
      // When location is null, no style is set and only the title shows.
      String locationNotificationText = vehicle.location.cityName + ", ";
      if (!TextUtils.isEmpty(vehicle.location.space_number)) {
        locationNotificationText += vehicle.location.space_number;
      } else {
        locationNotificationText += vehicle.location.zoneName;
      }

      final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
      bigTextStyle.bigText(locationNotificationText);
      builder.setStyle(bigTextStyle);
    }

    builder.setContentTitle(context.getString(R.string.currently_parking));

    final PendingIntent pendingIntent = PendingIntent.getActivity(
      context,
      0,
      new Intent(context, LauncherActivity.class),
      PendingIntent.FLAG_IMMUTABLE
    );
    builder.setContentIntent(pendingIntent);
    return builder.build();
  }

  public void addNotificationTurnOffBatteryOptimizations(final Context context) {
    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
    // A fixed id means posting again replaces the earlier reminder instead of stacking a second
    // one.
    final int id = 1028;

    final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.gallevex.CHANNEL_PARKING_REMINDER");
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setCategory(Notification.CATEGORY_ALARM);

    final Intent intent = new Intent(context, LoginActivityV2.class);
    // This boolean extra travels with the tap into LoginActivityV2.
    intent.putExtra("pgo_p", true);

    // FLAG_IMMUTABLE satisfies the rule, from API 31, that each PendingIntent declares whether it
    // is mutable.
    final PendingIntent pendingIntent = PendingIntent.getActivity(
      context,
      12451,
      intent,
      PendingIntent.FLAG_IMMUTABLE
    );

    builder.setContentTitle(context.getString(R.string.alp_parking_set_reminder_notification_title));
    builder.setContentText(context.getString(R.string.alp_notification_explanations_turn_off_battery_optimizations));
    NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle()
      .setBigContentTitle(context.getString(R.string.alp_parking_set_reminder_notification_title))
      .bigText(context.getString(R.string.alp_notification_explanations_turn_off_battery_optimizations));

    builder.setStyle(inboxStyle);

    builder.setSmallIcon(R.drawable.ic_notification);
    builder.setContentIntent(pendingIntent);
    builder.setAutoCancel(true);
    builder.setOngoing(false);

    // From API 33, posting needs the POST_NOTIFICATIONS runtime permission. Without it, the method
    // returns quietly and nothing is shown; on older versions it always posts.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        || PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PermissionChecker.PERMISSION_GRANTED) {
      notificationManager.notify(id, builder.build());
    }
  }
}
