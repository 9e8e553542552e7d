package com.fenronor.jedai.core.common;

import android.icu.util.Calendar;
import android.os.Build;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.internal.CountryWeekendData;

import java.util.Locale;

/**
 * This class provides week-related data (weekend and workweek days) that are necessary for
 * different modules of the library. The values are determined from the locale of the SIM country;
 * without such a locale the defaults are used.
 */

public class JedAIWeekData {
  private static JedAIWeekData sInstance;

  private int mWeekendBegin = Calendar.SATURDAY;
  private int mWeekendEnd = Calendar.SUNDAY;
  private int mWorkweekBegin = Calendar.MONDAY;
  private int mWorkweekEnd = Calendar.FRIDAY;


  private JedAIWeekData() {
    this(getLocaleBasedOnSimCountry());
  }

  public static JedAIWeekData getInstance() {
    if(sInstance == null) {
      sInstance = new JedAIWeekData();
    }

    return sInstance;
  }

  public static Locale getLocaleBasedOnSimCountry() {
    JedAI jedAI = JedAI.getInstance();

    if(jedAI == null) {
      return null;
    }

    String userCountry = jedAI.getSimCountry();

    if(userCountry.isEmpty()) {
      return null;
    }

    return new Locale("", userCountry);
  }

  private JedAIWeekData(Locale locale) {
    if(locale == null) {
      return;
    }

    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      initJedAIWeekData(locale);
    }
    else {
      initJedAIWeekDataApi24(locale);
    }
  }

  private void initJedAIWeekData(@NonNull Locale locale) {
    int defaultWeekendBegin = Calendar.SATURDAY;
    int defaultWeekendEnd = Calendar.SUNDAY;
    int[] weekdaySet = CountryWeekendData.weekendDays.get(locale.getCountry());

    if(weekdaySet != null) {
      defaultWeekendBegin = weekdaySet[0];
      defaultWeekendEnd = weekdaySet[1];
    }

    final int defaultWorkweekBegin = getWeekdayOnset(defaultWeekendEnd);
    final int defaultWorkweekEnd = getWeekdayCease(defaultWeekendBegin);

    //assign results
    mWeekendBegin = defaultWeekendBegin;
    mWeekendEnd = defaultWeekendEnd;
    mWorkweekBegin = defaultWorkweekBegin;
    mWorkweekEnd = defaultWorkweekEnd;
  }

  private void initJedAIWeekDataApi24(@NonNull Locale locale) {
    final Calendar localeCalendar = Calendar.getInstance(locale);
    Calendar.WeekData weekdaySet = localeCalendar.getWeekData();

    final int defaultWeekendBegin = (weekdaySet == null) ? Calendar.SATURDAY : weekdaySet.weekendOnset;
    final int defaultWeekendEnd = (weekdaySet == null) ? Calendar.SUNDAY : weekdaySet.weekendCease;
    final int defaultWorkweekBegin = getWeekdayOnset(defaultWeekendEnd);
    final int defaultWorkweekEnd = getWeekdayCease(defaultWeekendBegin);

    //assign results
    mWeekendBegin = defaultWeekendBegin;
    mWeekendEnd = defaultWeekendEnd;
    mWorkweekBegin = defaultWorkweekBegin;
    mWorkweekEnd = defaultWorkweekEnd;
  }

  /**
   * Returns the first day of the week in the weekend. Uses the {@link Calendar#SUNDAY} enum values
   * for weekdays.
   * @return the first day of the {@code Calendar} weekend
   */
  public int getCalendarWeekendBegin() {
    return mWeekendBegin;
  }

  /**
   * Returns the last day of the week in the weekend. Uses the {@link Calendar#SUNDAY} enum values
   * for weekdays.
   * @return the last day of the {@code Calendar} weekend
   */
  public int getCalendarWeekendEnd() {
    return mWeekendEnd;
  }

  /**
   * Returns the first day of the workweek. Uses the {@link Calendar#SUNDAY} enum
   * values for weekdays.
   * @return the first workday of the {@code Calendar} workweek
   */
  public int getCalendarWorkweekBegin() {
    return mWorkweekBegin;
  }


  /**
   * Returns the last day of the workweek. Uses the {@link Calendar#SUNDAY} enum
   * values for weekdays.
   * @return the last workday of the {@code Calendar} workweek
   */
  public int getCalendarWorkweekEnd() {
    return mWorkweekEnd;
  }

  /**
   * Returns the first day of the week in the weekend. Uses the SQLite enumeration for days
   * starting at Sunday = 0.
   * @return the first day of the {@code SQLite} weekend
   */
  public int getSQLiteWeekendBegin() {
    return mWeekendBegin - 1;
  }

  /**
   * Returns the last day of the week in the weekend. Uses the SQLite enumeration for days
   * starting at Sunday = 0.
   * @return the last day of the {@code SQLite} weekend
   */
  public int getSQLiteWeekendEnd() {
    return mWeekendEnd - 1;
  }

  /**
   * Returns the first day of the week in the workweek. Uses the SQLite enumeration for days
   * starting at Sunday = 0.
   *
   * @return the first day of the {@code SQLite} workweek
   */
  public int getSQLiteWorkweekBegin() {
    return mWorkweekBegin - 1;
  }

  /**
   * Returns the last day of the week in the workweek. Uses the SQLite enumeration for days
   * starting at Sunday = 0.
   *
   * @return the last day of the {@code SQLite} workweek
   */
  public int getSQLiteWorkweekEnd() {
    return mWorkweekEnd - 1;
  }

  private int getWeekdayOnset(int calendarWeekdayEnd) {
    if(calendarWeekdayEnd == Calendar.SATURDAY) {
      return Calendar.SUNDAY;
    }

    return calendarWeekdayEnd + 1;
  }

  private int getWeekdayCease(int calendarWeekdayBegin) {
    if(calendarWeekdayBegin == Calendar.SUNDAY) {
      return Calendar.SATURDAY;
    }

    return calendarWeekdayBegin - 1;
  }
}
