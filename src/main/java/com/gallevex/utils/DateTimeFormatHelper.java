/*
 * Formats millisecond timestamps for display in the device's default time zone, with the date in
 * the user's short date format and the time in 24-hour or 12-hour form according to the system
 * setting.
 */
package com.gallevex.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatHelper {
  public static String getFormattedDate(long timeStampMillis, Context context) {
    Date date = new Date(timeStampMillis);

    java.text.DateFormat dateFormat = DateFormat.getDateFormat(context.getApplicationContext());

    return dateFormat.format(date);
  }

  public static String getFormattedDateAndTime(long timeStampMillis, Context context) {
    return getFormattedDate(timeStampMillis, context) + " " + getTime(timeStampMillis, context);
  }

  /**
   * For example, 14:05 shows as "14:05" on a 24-hour device and as "02:05 PM" otherwise in an
   * English locale, since the AM/PM text follows the default locale.
   */
  public static String getTime(long timeStampMillis, Context context) {
    SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    if (!DateFormat.is24HourFormat(context)) {
      timeFormatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    }

    return timeFormatter.format(new Date(timeStampMillis));
  }

  public static String getFormattedDate(Calendar calendar, Context context) {
    return getFormattedDate(calendar.getTimeInMillis(), context);
  }
}
