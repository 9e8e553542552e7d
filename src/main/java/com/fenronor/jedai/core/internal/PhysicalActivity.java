/*
 * Holds one activity: an int type, start and stop times in epoch milliseconds, and a step count.
 * The constructor builds a Calendar set to start, in a time zone whose ID comes from decode, and
 * caches stop minus start; the date getters read that Calendar. The static counter and
 * shadowCounter are shared by all instances and rewritten modulo 128 by most methods. Their parity
 * picks branches in several methods, with no locking outside decode.
 */
package com.fenronor.jedai.core.internal;

import android.view.ViewConfiguration;

import java.util.Calendar;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public final class PhysicalActivity {
    /**
     * State read by decode: toast selects the byte-array branch, recycler the char-array branch,
     * and the int-array branch runs when both are false. amount is the lookup array, and offset is
     * subtracted from each looked-up value.
     */
    private static boolean recycler = true;
    private static int offset = 80;
    /**
     * Starts at 1, so while no method has rewritten it, getYearOrEra computes step 34, which is
     * even, and returns YEAR.
     */
    private static int counter = 1;
    private static int shadowCounter;
    private static char[] amount = {};
    private static boolean toast = true;
    private final int type;
    private final long start;
    private final long stop;
    private final int totalSteps;
    private final Calendar calendar;
    private final long duration;

    public PhysicalActivity(int type, long start, long stop, int totalSteps) {
        this.type = type;
        this.start = start;
        this.stop = stop;
        this.totalSteps = totalSteps;
        // The zone ID comes from decode with a shift that depends on the device touch slop.
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
        TimeZone zone = TimeZone.getTimeZone(decode("", null, null, 127 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(start);
        this.calendar = calendar;
        // Cached in milliseconds and negative when stop precedes start; for start 1000 and stop
        // 4000 it is 3000.
        this.duration = stop - start;
    }

    public final long getDuration() {
        int current = counter;
        long duration = this.duration;
        shadowCounter = (current + 11) % 128;
        return duration;
    }

    public final int getYearOrEra() {
        int step = counter + 33;
        shadowCounter = step % 128;
        int value = step % 2 != 0 ? this.calendar.get(Calendar.ERA) : this.calendar.get(Calendar.YEAR);
        int next = counter + 71;
        shadowCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 53 / 0;
        }
        return value;
    }

    public final long getStart() {
        int step = counter + 99;
        shadowCounter = step % 128;
        long start;
        if (step % 2 != 0) {
            start = this.start;
            int trap = 78 / 0;
        } else {
            start = this.start;
        }
        return start;
    }

    public final int getDayOfMonth() {
        shadowCounter = (counter + 97) % 128;
        int day = this.calendar.get(Calendar.DAY_OF_MONTH);
        shadowCounter = (counter + 89) % 128;
        return day;
    }

    public final int getMonth() {
        counter = (shadowCounter + 43) % 128;
        // Calendar.MONTH is zero-based, so a March start reads 2 and returns 3.
        int month = this.calendar.get(Calendar.MONTH) + 1;
        int next = counter + 45;
        shadowCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 53 / 0;
        }
        return month;
    }

    public final int getType() {
        int step = shadowCounter + 95;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return this.type;
    }

    /**
     * Builds a String by walking the chosen input array from its last element to its first. Each
     * output char is the amount entry at that element plus or minus shift, minus offset. Position
     * and length live in static IntValues fields, so the whole loop runs under IntValues.lock.
     */
    private static String decode(String encoded, String text, int[] codes, int shift) {
        try {
            char[] chars = text != null ? text.toCharArray() : null;
            byte[] bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (IntValues.lock) {
                char[] alphabet = amount;
                int base = offset;
                if (toast) {
                    char[] output = new char[IntValues.length = bytes.length];
                    IntValues.position = 0;
                    while (IntValues.position < IntValues.length) {
                        int target = IntValues.position;
                        int last = IntValues.length - 1;
                        int current = IntValues.position;
                        // For a three-byte input, output[0] uses bytes[2], output[1] uses bytes[1]
                        // and output[2] uses bytes[0], so the result comes out in reverse order
                        // after lookup.
                        output[target] = (char) (alphabet[bytes[last - current] + shift] - base);
                        IntValues.position = current + 1;
                    }
                    return new String(output);
                }
                if (recycler) {
                    char[] output = new char[IntValues.length = chars.length];
                    IntValues.position = 0;
                    while (IntValues.position < IntValues.length) {
                        int target = IntValues.position;
                        int last = IntValues.length - 1;
                        int current = IntValues.position;
                        output[target] = (char) (alphabet[chars[last - current] - shift] - base);
                        IntValues.position = current + 1;
                    }
                    return new String(output);
                }
                char[] output = new char[IntValues.length = codes.length];
                IntValues.position = 0;
                while (IntValues.position < IntValues.length) {
                    int target = IntValues.position;
                    int last = IntValues.length - 1;
                    int current = IntValues.position;
                    output[target] = (char) (alphabet[codes[last - current] - shift] - base);
                    IntValues.position = current + 1;
                }
                result = new String(output);
            }
            return result;
        } catch (Throwable undeclared) {
            // Any failure, including the checked UnsupportedEncodingException from getBytes,
            // leaves through rethrow unchanged, so decode needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * The generic cast makes the compiler treat the throwable as unchecked; at run time the
     * original exception propagates and no RuntimeException is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhysicalActivity)) {
            counter = (shadowCounter + 119) % 128;
            return false;
        }
        PhysicalActivity that = (PhysicalActivity) o;
        if (type != that.type) {
            int current = counter;
            int step = current + 93;
            shadowCounter = step % 128;
            boolean typeResult = step % 2 == 0 ? false : result;
            current += 29;
            shadowCounter = current % 128;
            return typeResult;
        }
        // Start, stop and totalSteps are compared in turn, and each mismatch returns false.
        // Calendar and duration are skipped because they follow from start and stop.
        if (start != that.start) {
            shadowCounter = (counter + 75) % 128;
            return false;
        }
        if (stop != that.stop) {
            return false;
        }
        return totalSteps == that.totalSteps;
    }

    @Override
    public final int hashCode() {
        int step = shadowCounter + 71;
        counter = step % 128;
        // On the odd branch the fields are folded with the multiplier 31: type times 31 plus
        // start's hash, times 31 plus stop's hash, times 31 plus totalSteps.
        int result = step % 2 == 0
                ? (this.type % 81 + Long.hashCode(this.start) - 79 >> Long.hashCode(this.stop)) * 29
                - this.totalSteps
                : ((this.type * 31 + Long.hashCode(this.start)) * 31 + Long.hashCode(this.stop)) * 31
                + this.totalSteps;
        int next = shadowCounter + 77;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    @NotNull
    public final String toString() {
        shadowCounter = (counter + 39) % 128;
        // Lists only the four constructor arguments, e.g. PhysicalActivity(type=7, start=0,
        // stop=60000, totalSteps=80).
        String str = "PhysicalActivity(type=" + this.type + ", start=" + this.start + ", stop=" + this.stop
                + ", totalSteps=" + this.totalSteps + ")";
        shadowCounter = (counter + 119) % 128;
        return str;
    }
}
