package app.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.AlarmManagerCompat;

import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.model.Setting;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.reminder.PretimeReminderReceiver;

import app.session.GallevexData;
import app.ui.Logger;

import constants.ParkingReminderConstants;

/**
 * Keeps one alarm per parked car with a paid end time: it fires PretimeReminderReceiver some
 * minutes before the end (the reminder_before_duration setting), and a second one for Pro users
 * with the save reminder on (gallevex_save_time_reminder_duration). The intent's data URI ends
 * with the car number. Alarms of cars no longer parked are cancelled.
 */
public final class ReminderScheduler {

    private ReminderScheduler() {
    }

    public static void updateReminders() {
        final Context context = GallevexApplication.instance;
        final GallevexUser user = GallevexData.getGallevexUser();
        if (context == null || user == null || user.carsStatus == null) {
            return;
        }
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (CarStatus car : user.carsStatus) {
            final PendingIntent reminder = reminderIntent(context, car.car_no, false);
            final PendingIntent saveReminder = reminderIntent(context, car.car_no, true);
            alarmManager.cancel(reminder);
            alarmManager.cancel(saveReminder);
            if (!car.parked || !Zone.isPretime(car.parkingType) || car.getParkingEndTime() <= System.currentTimeMillis()) {
                continue;
            }
            if (car.isReminderServiceOn()) {
                schedule(alarmManager, car.getParkingEndTime() - minutes(user.getSettingValue(Setting.REMINDER_DURATION)) * 60000L, reminder);
            }
            if (user.isGallevexSaveReminderOn()) {
                schedule(alarmManager, car.getParkingEndTime() - minutes(user.getSettingValue("gallevex_save_time_reminder_duration")) * 60000L, saveReminder);
            }
        }
    }

    private static int minutes(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return ParkingReminderConstants.reminderMinutes;
        }
    }

    private static PendingIntent reminderIntent(Context context, String carNo, boolean gallevexSave) {
        final Intent intent = new Intent(context, PretimeReminderReceiver.class)
                .setData(new Uri.Builder().scheme("gallevex").authority("reminder")
                        .appendPath(gallevexSave ? "save" : "time").appendPath(carNo).build())
                .putExtra("isGallevexSave", gallevexSave);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A reminder time already passed is not set (it would fire again on every update); exact
     * alarms are used when the app may set them.
     */
    private static void schedule(AlarmManager alarmManager, long at, PendingIntent intent) {
        if (at <= System.currentTimeMillis()) {
            return;
        }
        Logger.log("Parking reminder at " + at);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, at, intent);
        } else {
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, at, intent);
        }
    }
}
