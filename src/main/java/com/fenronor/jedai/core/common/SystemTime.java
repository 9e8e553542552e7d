package com.fenronor.jedai.core.common;

import java.util.Calendar;

/** Source of wall-clock and monotonic time; swapped for a replayed clock in playback mode. */
public interface SystemTime {
    long currentDayStart();

    long currentTimeMillis();

    long elapsedRealtime();

    Calendar getCalendar();

    /** Offset of the default time zone from UTC at the current time, in milliseconds. */
    int getCurrentTimezoneOffset();
}
