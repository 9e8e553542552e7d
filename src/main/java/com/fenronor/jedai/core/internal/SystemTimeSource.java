/*
 * Supplies wall-clock, monotonic and calendar time from the platform, plus helpers for the start
 * of the local day and the current zone offset.
 */
package com.fenronor.jedai.core.internal;

import android.os.SystemClock;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.Calendar;
import java.util.TimeZone;

public class SystemTimeSource implements SystemTime {

    /**
     * Subtracts the part of today already elapsed from now. For example, at 14:30:15.250 it
     * removes 14*3600000 + 30*60000 + 15*1000 + 250 = 52215250 ms. A subclass that overrides
     * getCalendar changes the result.
     */
    @Override public long currentDayStart() {
        Calendar calendar = getCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        return calendar.getTimeInMillis()
                - hour * 3600000L
                - minute * 60000L
                - second * 1000L
                - millisecond;
    }

    @Override public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override public Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Calls the overridable currentTimeMillis, so the offset, including any daylight saving shift,
     * is for the clock's instant, which is not necessarily now.
     */
    @Override public int getCurrentTimezoneOffset() {
        return TimeZone.getDefault().getOffset(currentTimeMillis());
    }
}
