package com.fenronor.jedai.core.metrics;

import androidx.annotation.Keep;

import com.fenronor.jedai.core.internal.IntHolder;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date Utilities class to create various dates used by the metrics.
 */

@Keep
public final class FenronorDateUtils {

    private static int index;
    private static char[] digits;

    /**
     * The timestamp of Dec. 31, 2017. Week numbers are counted from this date.
     */
    public static final long REFERENCE_TIME;

    private static int offset;

    static {
        offset = 1;
        initDigits();
        REFERENCE_TIME = getTimestamp(2017, 12, 31);
        offset = (index + 19) % 128;
    }

    private FenronorDateUtils() {
    }

    public static void initDigits()
    {
        digits = new char[] {

        };
    }

    /**
     * It returns the number of whole weeks between {@link #REFERENCE_TIME} and the provided timestamp.
     *
     * @param timestamp Current time in long format
     * @return Returns the weeks since {@link #REFERENCE_TIME}.
    */
    public static int getWeeksSinceReference(long timestamp) {
        int week = offset + 111;
        index = week % 128;
        if (week%2 == 0) {
            week = (int) ((timestamp - REFERENCE_TIME) / 604800000L);
        }
        else {
            week = (int) ((timestamp + REFERENCE_TIME) * 604800000L);
        }
        int getWeeksSinceReference = index + 107;
        offset = getWeeksSinceReference % 128;
        if (getWeeksSinceReference % 2 == 0) {
            throw null;
        }
        return week;
    }

    /**
     * It moves the timestamp forward to the next first day of the week, keeping the time of day. If the timestamp
     * already is on the first day of the week, it is returned unchanged.
     *
     * @param timestamp timestamp Current time in long format.
     * @return Returns the timestamp on the next first day of the week in milliseconds since January 1, 1970 GMT.
    */
    public static long getNextWeekBegin(long timestamp) {
        int next = offset + 29;
        index = next % 128;
        long result;
        if (next % 2 != 0) {
            result = timestamp + (74 / calendarAt(timestamp).get(84) - 127 ^ 0x5265c00L);
        }
        else {
            result = timestamp + (8 - calendarAt(timestamp).get(Calendar.DAY_OF_WEEK)) % 7 * 86400000L;
        }
        offset = (index + 79) % 128;
        return result;
    }

    /**
     * It returns the start of the next month.
     *
     * @param timestamp timestamp Current time in long format.
     * @return Returns the next month start in milliseconds since January 1, 1970 GMT.
    */
    public static long getNextMonthBegin(long timestamp) {
        int next = index + 39;
        offset = next % 128;
        if(next%2 == 0) {
            Calendar cal = calendarAt(timestamp);
            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.WEEK_OF_MONTH, 1);
            cal.set(97, 1);
            cal.set(75, 0);
            cal.set(114, 1);
            cal.set(99, 0);
            long differentialEquation = cal.getTimeInMillis();
            return differentialEquation;
        }
        else {
            Calendar cal = calendarAt(timestamp);
            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        }
    }

    /**
     * It returns the begin of the provided day by setting HOUR_OF_DAY,MINUTE,SECOND and MILLISECOND fields of the
     * provided day to zero.
     *
     * @param timestamp timestamp Current time in long format
     * @return Returns the midnight of the provided day in milliseconds since January 1, 1970 GMT
    */
    @Keep
    public static long getDayBegin(long timestamp) { // NOPMD duplicate
        int next = offset + 125;
        index = next % 128;
        Calendar cal = null;
        if (next%2 != 0) {
            cal = calendarAt(timestamp);
            cal.set(48, 1);
            cal.set(68, 1);
            cal.set(73, 0);
            cal.set(95, 1);
        }
        else {
            cal = calendarAt(timestamp);
            cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
            cal.set(java.util.Calendar.MINUTE, 0);
            cal.set(java.util.Calendar.SECOND, 0);
            cal.set(java.util.Calendar.MILLISECOND, 0);
        }
        return  cal.getTimeInMillis();

    }

    /**
     * It returns the end of the provided day, which is the first millisecond of the next day.
     *
     * @param timestamp timestamp Current time in long format
     * @return the time in milliseconds since January 1, 1970 GMT of the start of the day after the provided one.
    */
    @Keep
    public static long getDayEnd(long timestamp) { // NOPMD duplicate
        long day;
        int first = offset + 83;
        index = first % 128;
        if(first % 2 != 0) {
             day = getDayBegin(timestamp) % 86400000;
        } else {
            day = 86400000L + getDayBegin(timestamp);
        }
        int next = offset + 89;
        index = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return day;
    }

    /**
     * It returns the timestamp of the begin of the day that lies the given number of days before the provided
     * timestamp.
     *
     * @param timestamp - Current time in long format
     * @param daysAgo   number of days to go back
     * @return returns timestamp of the begin of that day
     */
    @Keep
    public static long getDaysAgoBeginTimestamp(long timestamp, int daysAgo) {
        int getDaysAgoBeginTimestamp = offset + 29;
        index = getDaysAgoBeginTimestamp % 128;
        Calendar cal = null;
        int dayField;
        if(getDaysAgoBeginTimestamp % 2 != 0) {
            cal = calendarAt(timestamp);
            cal.set(124, 1);
            cal.set(67, 1);
            cal.set(8, 0);
            cal.set(88, 0);
            dayField = 66;
        }
        else {
            cal = calendarAt(timestamp);
            cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
            cal.set(java.util.Calendar.MINUTE, 0);
            cal.set(java.util.Calendar.SECOND, 0);
            cal.set(java.util.Calendar.MILLISECOND, 0);
            dayField = Calendar.DAY_OF_YEAR;
        }
        cal.add(dayField, -daysAgo);
        long result = cal.getTimeInMillis();
        offset = (index + 41) % 128;
        return result;
    }

    /**
     * It returns either the start or the last day of the year of the provided timestamp.
     *
     * @param timestamp timestamp Current time in long format
     * @return the time in milliseconds since January 1, 1970 GMT of the year boundary.
    */
    public static long getMonthEnd(long timestamp) {
        int Harmonic = 63;
        index = (Harmonic + offset) % 128;
        long month = monthBoundary(timestamp, index%2 != 0);
        offset = (index + 87) % 128;
        return month;
    }

    /**
     * It returns the timestamp of the first day of the week for the specified timestamp, keeping the time of day.
     * The DAY_OF_WEEK field minus one, multiplied with 8.64 * 10^7, is subtracted from the original timestamp.
     *
     * @param timestamp timestamp Current time in long format
     * @return returns timestamp of the beginning of the week.
     */
    @Keep
    public static long getFirstDayOfWeekTimestamp(long timestamp) {
        offset = (index + 77) % 128;
        Calendar calendar = calendarAt(timestamp);
        long firstDayOfWeek = timestamp - (calendar.get(Calendar.DAY_OF_WEEK) - 1) * 86400000L;
        offset = (index + 31) % 128;
        return firstDayOfWeek;
    }

    /**
     * It returns the timestamp of the beginning of the month for the specified timestamp.
     *
     * @param timestamp timestamp Current time in long format
     * @return returns timestamp of the beginning of the month.
     */
    @Keep
    public static long getFirstDayOfMonth(long timestamp) {
        offset = (index + 105) % 128;
        Calendar calendar = calendarAt(timestamp);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        index = (offset + 95) % 128;
        return calendar.getTimeInMillis();
    }

    /**
     * It returns the begin of the next day by setting HOUR_OF_DAY,MINUTE,SECOND and MILLISECOND fields of the provided
     * timestamp to zero.
     *
     * @param timestamp time Current time in long format
     * @return Returns the midnight of next day in milliseconds since January 1, 1970 GMT.
    */
    public static long getNextDayBegin(long timestamp) { // NOPMD duplicate
        index = (offset + 61) % 128;
        Calendar cal = calendarAt(timestamp);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long result = cal.getTimeInMillis();
        int next = offset + 67;
        index = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * It returns the timestamp one year after the provided one.
     *
     * @param timestamp Timestamp     Current time in long format
     * @return Returns the same moment one year later in milliseconds since January 1, 1970 GMT
    */
    public static long getNextYear(long timestamp) {
        int next = offset + 61;
        index = next % 128;
        if(next%2 != 0) {
            Calendar calendar = calendarAt(timestamp);
            calendar.add(Calendar.YEAR,0);
            return calendar.getTimeInMillis();

        }
        Calendar calendar = calendarAt(timestamp);
        calendar.add(Calendar.YEAR,1);
        return calendar.getTimeInMillis();

    }

    /**
     * Returns a Calendar object of the provided timestamp.
     *
     * @param timestamp long value that represents the time in milliseconds since January 1, 1970 GMT.
     * @return Calendar object of the timestamp
     */
    public static Calendar calendarAt(long timestamp) {
        Calendar cal;
        cal = Calendar.getInstance(TimeZone.getTimeZone(decode(new int[] {
                        }, "", true).intern()));
        cal.setTime(new Date(timestamp));
        int calendarAt = offset + 15;
        index = calendarAt % 128;
        if (calendarAt % 2 != 0) {
            throw null;
        }
        return cal;
    }

    /**
     * It returns the timestamp one month after the provided one.
     *
     * @param timestamp timestamp Current time in long format.
     * @return Returns the same moment one month later in milliseconds since January 1, 1970 GMT.
    */
    public static long getNextMonth(long timestamp) {
        offset = (index + 21) % 128;
        Calendar cal = calendarAt(timestamp);
        cal.add(Calendar.MONTH, 1);
        long Harmonic = cal.getTimeInMillis();
        index = (offset + 83) % 128;
        return Harmonic;
    }

    /**
     * Returns the start of the year of the provided timestamp.
     *
     * @param timestamp Current time in long format
     * @return the timestamp of the midnight of January 1 of that year.
    */
    public static long getMonthStartTimestamp(long timestamp) {
        int midnight = offset + 97;
        index = midnight % 128;
        long monthStart =  monthBoundary(timestamp, true);
        int getMonthStartTimestamp = offset + 119;
        index = getMonthStartTimestamp % 128;
        if (getMonthStartTimestamp%2 != 0) {
            getMonthStartTimestamp = 83 / 0;
        }
        return monthStart;
    }

    /**
     * It returns the start of the next week.
     *
     * @param timestamp timestamp Current time in long format.
     * @return Returns the next week start in milliseconds since January 1, 1970 GMT.
    */
    public static long getNextWeekStart(long timestamp) {
        offset = (index + 27) % 128;
        Calendar cal = calendarAt(timestamp);
        cal.add(Calendar.WEEK_OF_YEAR, 1);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long result = cal.getTimeInMillis();
        int next = offset + 55;
        index = next % 128;
        if (next % 2 != 0) {
            next = 8 / 0;
        }
        return result;
    }

    /**
     * It returns either the YEAR or the ERA field of the provided timestamp.
     *
     * @param timestamp Current time in long format
     * @return the field value
    */
    public static int getYearField(long timestamp) {
        int yearField = index + 11;
        offset = yearField % 128;
        if (yearField%2 == 0)
        return calendarAt(timestamp).get(Calendar.ERA);
        else
        return calendarAt(timestamp).get(Calendar.YEAR);
    }

    /**
     * Get the start timestamp of the previous year.
     *
     * @param timestamp Current time in long format
     * @return The timestamp of January 1 of the previous year
     */
    public static long getPreviousYearBegin(long timestamp, int year) {
        int getPreviousYearBegin = (offset + 97) % 128;
        index  = getPreviousYearBegin;
        Calendar calendar = calendarAt(timestamp);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.YEAR, -1);
        long retValue = calendar.getTimeInMillis();
        getPreviousYearBegin = index + 63;
        offset  = getPreviousYearBegin % 128;
        if (getPreviousYearBegin % 2 == 0) {
            throw null;
        }
        return retValue;
    }

    /**
     * Returns the start or the last day of the year of the provided timestamp.
     *
     * @param timestamp timestamp Current time in long format
     * @param current   if true the start of the year is returned, otherwise its last day
     * @return returns timestamp of the year boundary
    */
    private static long monthBoundary(long timestamp, boolean current) {
        Calendar cal = null;

        int next = index + 85;

        offset = next % 128;
        if (next%2 == 0) {

            cal = calendarAt(timestamp);
            cal.set(java.util.Calendar.MONTH,java.util.Calendar.JANUARY);
            cal.set(java.util.Calendar.MONTH,java.util.Calendar.JANUARY);
            cal.set(18,1);
            cal.set(103,0);
            cal.set(91,1);
            cal.set(106,1);
            if(current) {
                return cal.getTimeInMillis();
            }
        }
        else {
            cal = calendarAt(timestamp);
            cal.set(java.util.Calendar.MONTH, java.util.Calendar.JANUARY);
            cal.set(java.util.Calendar.DATE, 1);
            cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
            cal.set(java.util.Calendar.MINUTE, 0);
            cal.set(java.util.Calendar.SECOND, 0);
            cal.set(java.util.Calendar.MILLISECOND, 0);
            if (current) {
                return cal.getTimeInMillis();
            }
        }
        int getWeekBoundery = offset + 77;
        index = getWeekBoundery % 128;

        if (getWeekBoundery%2 != 0){
            cal.set(java.util.Calendar.WEEK_OF_YEAR,54);
            cal.set(java.util.Calendar.DAY_OF_MONTH,48);
        }
        else {
            cal.set(Calendar.MONTH,Calendar.DECEMBER);
            cal.set(Calendar.DAY_OF_MONTH,31);
        }
        return cal.getTimeInMillis();
    }

    /**
     * Returns the time in milliseconds since January 1, 1970 GMT depending on the year, month and day parameters
     * provided. It sets {@link Calendar#HOUR_OF_DAY},{@link Calendar#MINUTE},{@link Calendar#SECOND} and
     * {@link Calendar#MILLISECOND} fields to zero.
     *
     * @param year  integer that represents the year of the date.
     * @param month integer that represents the month of the date.
     * @param day   integer that represents the day of the date.
     * @return the time in milliseconds since January 1, 1970 GMT depending on the year, month and day parameters.
     */
    public static long getTimestamp(int year,int month,int day) {
        int millisecondsComputation = 25;
        index = millisecondsComputation + offset;
        index %= 128;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(decode(new int[] {
                        }, "", true).intern()));
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month-1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        millisecondsComputation = index + 81;
        offset = millisecondsComputation % 128;
        return cal.getTimeInMillis();

    }

    /**
     * It returns the start of the given month. If that month lies after the month of the provided timestamp, the
     * month of the previous year is used.
     *
     * @param timestamp Current time in long format
     * @param monthPattern the month (0 - January, 11 - December)
     * @return Returns the midnight of the first day of that month in milliseconds since January 1, 1970 GMT
    */
    public static long getMonthBegin( long timestamp, int monthPattern) {
        int monthBegin = index + 105;
        offset = monthBegin % 128;
        Calendar calendar;
        int newYear;
        if (monthBegin%2 == 0){
            calendar = calendarAt(timestamp);
            newYear = calendar.get(Calendar.YEAR);
            if (monthPattern > calendar.get(Calendar.MONTH)) {
                monthBegin = (index + 17) % 128;
                offset = monthBegin;
                newYear -= 1;
                monthBegin = (offset + 21) % 128;
                index = monthBegin;
            }
        }
        else {
            calendar = calendarAt(timestamp);
            newYear = calendar.get(Calendar.YEAR);
            if (monthPattern > calendar.get(Calendar.MONTH)) {
                monthBegin = (index + 17) % 128;
                offset = monthBegin;
                newYear -= 1;
                monthBegin = (offset + 21) % 128;
                index = monthBegin;
            }
        }
        calendar.set(Calendar.YEAR, newYear);
        calendar.set(Calendar.MONTH, monthPattern);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Get the start timestamp of the month that was X months ago.
     *
     * @param timestamp Current time in long format
     * @param monthsAgo Months from the current month
     * @return The timestamp of the month that was X months ago
    */
    public static long getMonthsAgoStart(long timestamp, int monthsAgo) {
        int monthStart = offset + 83;
        index = monthStart % 128;
        Calendar calendar = calendarAt(timestamp);
        calendar.add(Calendar.MONTH, -monthsAgo);
        long timeMillisSince = calendar.getTimeInMillis();
        long getMonthStart = getMonthStart(timeMillisSince, true);
        monthStart = index + 43;
        offset = monthStart % 128;
        if (monthStart % 2 == 0) {
            throw null;
        }
        return getMonthStart;
    }

    /**
     * Get the start timestamp of the current or the following month.
     *
     * @param timestamp   Current time in long format
     * @param currentMonth Boolean to indicate if we need the start timestamp of the current or the following month.
     *                     If true the current month is returned, if false the following one.
     * @return The timestamp of the start month
    */
    public static long getMonthStart(long timestamp, boolean currentMonth) {
        int monthStart = 49;
        index = monthStart + offset;
        index %= 128;
        Calendar calendar = calendarAt(timestamp);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (!currentMonth) {
            monthStart = offset + 117;
            index = monthStart % 128;
            if(monthStart%2 != 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 0);
            }
            else {
                calendar.add(Calendar.MONTH, 1);
            }
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the start of the given month of the given year, or the start of the month after it.
     *
     * @param year         the year
     * @param month        the month (1 - January, 12 - December)
     * @param currentMonth if true the start of the given month is returned, if false the start of the following one
     * @return the timestamp of the month start
    */
    public static long getMonthBeginTimestamp(int year, int month, boolean currentMonth) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(decode(new int[] {
                        }, "", true).intern()));
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (!currentMonth) {
            offset = (index + 63) % 128;
            calendar.add(Calendar.MONTH, 1);
        }
        long result = calendar.getTimeInMillis();
        index = (offset + 99) % 128;
        return result;
    }

    /** Start of the month of the timestamp (current true) or of the month after it. */
    public static long getPeriodBegin(long timestamp, boolean current) {
        return getMonthStart(timestamp, current);
    }

    /** Start of the last occurrence of the given month (0 - January, 11 - December). */
    public static long getPeriodsAgoBegin(long timestamp, int month) {
        return getMonthBegin(timestamp, month);
    }

    /** End of the month that starts at periodBegin: the start of the following month. */
    public static long getPeriodEnd(long periodBegin) {
        return getMonthStart(periodBegin, false);
    }

    /** Start of the month count months before the month of the timestamp. */
    public static long subtractPeriods(long timestamp, int count) {
        return getMonthsAgoStart(timestamp, count);
    }

    /** Start of the year of the timestamp. */
    public static long getUnitBegin(long timestamp) {
        return getUnitsAgoBegin(timestamp, 0);
    }

    /** Start of the year count years before the year of the timestamp. */
    public static long getUnitsAgoBegin(long timestamp, int count) {
        Calendar calendar = calendarAt(timestamp);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.YEAR, -count);
        return calendar.getTimeInMillis();
    }

    /** End of the year that starts at unitBegin: the start of the following year. */
    public static long getUnitEnd(long unitBegin) {
        return getUnitsAgoBegin(unitBegin, -1);
    }

    public static String decodeStringAt(int index)
    {
        if ((FenronorDateUtils.index+3)%2 != 0) {
            index -= 1;
        }
        offset = (FenronorDateUtils.index+3) % 128;
        return decodeString(index);
    }

    private static String decodeString(int index)
    {
        int next = offset + 39;
        FenronorDateUtils.index = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        switch (index)
        {
            case 0: return decode(new int[] {
                            }, "", true).intern();

            case 1: return decode(new int[] {
                            }, "", false).intern();

            case 2: {
                String decoded = decode(new int[] {
                            }, null, true).intern();
                int j = FenronorDateUtils.index + 75;
                offset = j % 128;
                if (j%2 == 0) {
                    j = 33 / 0;
                }
                return decoded;
            }

            case 3: return decode(new int[] {
                            }, "", false).intern();

            case 4: return decode(new int[] {
                            }, "", false).intern();

            case 5: return decode(new int[] {
                            }, "", false).intern();

            case 6: return decode(new int[] {
                            }, "", false).intern();

            default:

                    break;

        }

        throw new IllegalStateException(decode(new int[] {
                    },"", false).intern() + index);
    }

    private static String decode(int[] sub, String str, boolean chain)
    {
        final byte[] bytes;
        if(str != null){
            try {
                bytes = str.getBytes("");
            } catch (UnsupportedEncodingException e) {
                throw sneakyThrow(e);
            }
        } else {
            bytes = null;
        }

        synchronized (IntHolder.LOCK) {
            char[] data;
            int offset = sub[0];
            int len = sub[1];
            int last = sub[2];
            int first = sub[3];
            char[] digs = digits;

            data = new char[len];
            System.arraycopy(digs, offset, data, 0, len);

            if (bytes != null)
            {
                char last_c = 0;
                char[] out_data = new char[len];
                for (IntHolder.position = 0; IntHolder.position < len; IntHolder.position++)
                {
                    // Each character is doubled, optionally incremented, and the previous output character subtracted.
                    if (bytes[IntHolder.position] == 1)
                    {
                        out_data[IntHolder.position] = (char)(((((int)data[IntHolder.position]) << 1) + 1) - ((int)last_c));
                    }
                    else
                    {
                        out_data[IntHolder.position] = (char)(((int)data[IntHolder.position] << 1) - ((int)last_c));
                    }
                    last_c = out_data[IntHolder.position];
                }
                data = out_data;
            }

            // Rotate the characters by the given amount.
            if(first > 0){
                char[] out_data = new char[len];

                System.arraycopy(data, 0, out_data, 0, len);
                System.arraycopy(out_data, 0, data, len - first, first);
                System.arraycopy(out_data, first, data, 0, len - first);
            }
            //If chaining, reverse the characters.
            if(chain)
            {
                char[] out_data = new char[len];

                for (IntHolder.position = 0; IntHolder.position < len; IntHolder.position++)
                {
                    out_data[IntHolder.position] = data[len - IntHolder.position - 1];
                }

                data = out_data;
            }
            //If subtraction is turned on, subtract the value.
            if(last > 0)
            {
                for (IntHolder.position = 0; IntHolder.position < len; IntHolder.position++)
                {
                    data[IntHolder.position] = (char)(data[IntHolder.position] - sub[2]);
                }
            }
            return new String(data);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
