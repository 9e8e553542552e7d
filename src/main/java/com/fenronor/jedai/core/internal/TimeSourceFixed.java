/*
 * SystemTimeSource variant pinned to the instant held in tzOffset. currentTimeMillis, getCalendar,
 * and the inherited day-start and zone-offset helpers all work from that instant.
 */
package com.fenronor.jedai.core.internal;

import java.util.Calendar;
import java.util.Locale;

public final class TimeSourceFixed extends SystemTimeSource {
    /**
     * Epoch milliseconds of the pinned instant. It is 0 until code in this package sets it.
     */
    long tzOffset;

    @Override public final long currentTimeMillis() {
        return tzOffset;
    }

    @Override public final long elapsedRealtime() {
        return Long.MIN_VALUE;
    }

    @Override public final Calendar getCalendar() {
        // The English locale fixes week rules, but the calendar still uses the default time zone.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(tzOffset);
        return calendar;
    }

}
