package com.fenronor.jedai.common.stats;

import androidx.annotation.Keep;

/**
 * Period a stat is computed over. {@link #getValue()} is the lowerCamelCase name used in stored
 * stats and reports (e.g. "yesterday", "last30Days", "overall").
 */
@Keep
public enum TimeRange {
    TODAY, YESTERDAY,
    DAY_1_DAY_AGO, DAY_2_DAYS_AGO, DAY_3_DAYS_AGO, DAY_4_DAYS_AGO, DAY_5_DAYS_AGO, DAY_6_DAYS_AGO, DAY_7_DAYS_AGO,
    LAST_3_DAYS, LAST_7_DAYS, LAST_30_DAYS,
    THIS_WEEK, LAST_WEEK, LAST_2_WEEKS, LAST_3_WEEKS, LAST_4_WEEKS, LAST_14_WEEKS,
    WEEK_1_WEEK_AGO, WEEK_2_WEEKS_AGO, WEEK_3_WEEKS_AGO, WEEK_4_WEEKS_AGO, WEEK_5_WEEKS_AGO, WEEK_6_WEEKS_AGO,
    THIS_MONTH, LAST_MONTH, LAST_3_MONTHS, LAST_6_MONTHS,
    MONTH_1_MONTH_AGO, MONTH_2_MONTHS_AGO, MONTH_3_MONTHS_AGO, MONTH_4_MONTHS_AGO, MONTH_5_MONTHS_AGO, MONTH_6_MONTHS_AGO,
    LAST_JANUARY, LAST_FEBRUARY, LAST_MARCH, LAST_APRIL, LAST_MAY, LAST_JUNE,
    LAST_JULY, LAST_AUGUST, LAST_SEPTEMBER, LAST_OCTOBER, LAST_NOVEMBER, LAST_DECEMBER,
    THIS_YEAR, LAST_YEAR, OVERALL;

    private final String value;

    TimeRange() {
        value = camelCase(name());
    }

    public String getValue() {
        return value;
    }

    /** Accepts a value ("last7Days") or a constant name ("LAST_7_DAYS"), ignoring case; null if unknown. */
    public static TimeRange fromString(String text) {
        if (text == null) return null;
        for (TimeRange range : values()) {
            if (range.value.equalsIgnoreCase(text) || range.name().equalsIgnoreCase(text)) return range;
        }
        return null;
    }

    static String camelCase(String constant) {
        StringBuilder out = new StringBuilder();
        for (String part : constant.toLowerCase(java.util.Locale.ROOT).split("_")) {
            if (part.isEmpty()) continue;
            out.append(out.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return out.toString();
    }
}
