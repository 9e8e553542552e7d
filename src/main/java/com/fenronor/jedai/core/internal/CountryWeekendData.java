package com.fenronor.jedai.core.internal;

import android.icu.util.Calendar;

import java.util.HashMap;
import java.util.Map;

/**
 * Weekend days (first, last; Calendar day constants) of the countries whose weekend is not
 * Saturday-Sunday, by ISO country code, after the CLDR week data. Used below API 24, where
 * Calendar.getWeekData is not available.
 */
public final class CountryWeekendData {
    public static final Map<String, int[]> weekendDays = new HashMap<>();

    static {
        int[] friSat = {Calendar.FRIDAY, Calendar.SATURDAY};
        for (String country : new String[]{"BH", "DZ", "EG", "IQ", "IL", "JO", "KW", "LY", "OM", "QA", "SA", "SD", "SY", "YE"}) {
            weekendDays.put(country, friSat);
        }
        weekendDays.put("AF", new int[]{Calendar.THURSDAY, Calendar.FRIDAY});
        weekendDays.put("IR", new int[]{Calendar.FRIDAY, Calendar.FRIDAY});
        weekendDays.put("IN", new int[]{Calendar.SUNDAY, Calendar.SUNDAY});
        weekendDays.put("UG", new int[]{Calendar.SUNDAY, Calendar.SUNDAY});
    }

    private CountryWeekendData() {
    }
}
