/*
 * Keeps one process-wide set of options: timing values, a count, a log level, a string and several
 * flags, all starting from the defaults set in the private constructor. apply matches the keys of
 * an incoming map against strings produced by decode and stores the matching values. It then hands
 * the level and the enabled and verified results to LogConfig. isEnabled and isVerified return
 * true only when their flag is set and the stored access code equals one fixed constant, so both
 * depend on apply having received that code. The other getters and setters read and write single
 * fields.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

public final class Settings {

    private static char[] encodedChars = {};
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static Settings instance;
    /**
     * XOR key for decode, scaled by each char's position in the slice.
     */
    private static long key1 = -7890681167246835596L;
    // Guard counters; their parity selects the branches taken below.
    private static int step = 1;
    private static int times;
    private long maxSeconds;
    private String event;
    /**
     * Compared with a fixed constant by isEnabled and isVerified; it is 0 until apply sets it, so
     * both return false until then.
     */
    private long accessCode;
    private long retrySeconds;
    /**
     * No method here changes this after the constructor, so getIntervalSeconds returns 60.
     */
    private long intervalSeconds;
    private Level level;
    private boolean verified;
    /**
     * Read by getMaxCount and written by setMaxCount.
     */
    private int building;
    private boolean retained;
    /**
     * flagB, active and retained change only through their setters; apply never touches them.
     */
    private boolean flagB;
    private boolean active;
    private boolean enabled;

    /**
     * Defaults are the FINER level, 60 s interval, 30 s retry, 240 s maximum, a count of 105 and
     * retained on; the remaining flags start false and the access code starts at 0.
     */
    private Settings() {
        this.level = Level.FINER;
        this.intervalSeconds = 60L;
        this.retrySeconds = 30L;
        this.maxSeconds = 240L;
        this.building = 105;
        this.retained = true;
    }

    /**
     * Lazily creates the single instance on first use; later calls return the same object.
     */
    public static Settings getInstance() {
        times = (step + 117) % 128;
        if (instance == null) {
            instance = new Settings();
        }
        Settings settings = instance;
        times = (step + 119) % 128;
        return settings;
    }

    @NonNull
    private Level getLevel() {
        int value = step = (times + 27) % 128;
        Level level = this.level;
        int next = value + 57;
        times = next % 128;
        if (next % 2 != 0) {
            int unused = 86 / 0;
        }
        return level;
    }

    // The flag only counts together with the expected access code.
    public final boolean isEnabled() {
        int current = step;
        int next = current + 33;
        int low = next % 128;
        times = low;
        if (next % 2 != 0) {
            throw null;
        }
        if (this.enabled && this.accessCode == 7469474534568041410L) {
            low += 83;
            step = low % 128;
            return true;
        }
        current += 19;
        times = current % 128;
        return false;
    }

    /**
     * Returns the building field, which setMaxCount writes.
     */
    public final int getMaxCount() {
        int current = step;
        int maxCount = this.building;
        times = (current + 101) % 128;
        return maxCount;
    }

    public final long getMaxSeconds() {
        int current = times;
        int next = current + 99;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        long maxSeconds = this.maxSeconds;
        current += 107;
        step = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return maxSeconds;
    }

    public final void apply(Context context, Map<String, Object> config) {
        // Each entry is handled inside its own try. A value of the wrong type, such as a String
        // where a Long is expected, throws on the cast, prints a stack trace, and the loop moves
        // on to the next entry.
        Iterator<Map.Entry<String, Object>> iterator = config.entrySet().iterator();
        while (iterator.hasNext()) {
            times = (step + 57) % 128;
            Map.Entry<String, Object> entry = iterator.next();
            try {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                int cpuTimeSign = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
                // Reset to true for every entry; the enabled and verified branches clear it only
                // when their value is 0.
                boolean flag = true;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                // Keys are compared with equals against decoded strings, so a map key must match
                // exactly. The first matching branch handles the entry, and continue skips the
                // rest.
                if (decode(1 - cpuTimeSign,
                        (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                        6 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)).intern().equals(entry.getKey())) {
                    int next = times + 119;
                    step = next % 128;
                    // Unboxed as Long, so the value must be a Long; an Integer here fails the cast
                    // and lands in the catch.
                    this.accessCode = (Long) entry.getValue();
                    if (next % 2 != 0) {
                        continue;
                    }
                    // Reported through the catch block below.
                    throw null;
                }

                // TextUtils.indexOf on an empty string finds nothing and returns -1, so the offset
                // here is -1 + 7 = 6.
                if (decode(TextUtils.indexOf("", '0', 0) + 7, (char) (Drawable.resolveOpacity(0, 0) + 61187),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 12).intern().equals(entry.getKey())) {
                    // Any nonzero Integer turns enabled on, and 0 turns it off; the stored flag
                    // still only counts in isEnabled when the access code matches.
                    if ((Integer) entry.getValue() != 0) {
                        times = (step + 117) % 128;
                    } else {
                        flag = false;
                    }
                    this.enabled = flag;
                    continue;
                }

                if (decode(Color.argb(0, 0, 0, 0) + 18, (char) (MotionEvent.axisFromString("") + 1),
                        10 - (ViewConfiguration.getTapTimeout() >> 16)).intern().equals(entry.getKey())) {
                    times = (step + 27) % 128;
                    // Same rule as for enabled: 0 clears verified and any other Integer sets it.
                    if ((Integer) entry.getValue() == 0) {
                        flag = false;
                    } else {
                        step = (times + 9) % 128;
                    }
                    this.verified = flag;
                    times = (step + 55) % 128;
                    continue;
                }

                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (decode(29 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        (char) (View.MeasureSpec.getSize(0) + 22172),
                        TextUtils.getOffsetAfter("", 0) + 21).intern().equals(entry.getKey())) {
                    // Stored as given; getName returns this value.
                    this.event = (String) entry.getValue();
                    continue;
                }

                long elapsedRealtimeNanosAgain = SystemClock.elapsedRealtimeNanos();
                if (decode(50 - (elapsedRealtimeNanosAgain < 0L ? -1 : elapsedRealtimeNanosAgain == 0L ? 0 : 1),
                        (char) (16356 - TextUtils.lastIndexOf("", '0')), 5 - Color.blue(0)).intern()
                        .equals(entry.getKey())) {
                    // Replaces the default FINER level; applyTo later passes the new level to
                    // LogConfig.
                    this.level = (Level) entry.getValue();
                }
                step = (times + 61) % 128;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs once after all entries are handled, so LogConfig sees only the final values. It
        // also runs for an empty map, which pushes the current values unchanged.
        this.applyTo(context);
    }

    public final boolean isFlagA() {
        int value = step = (times + 77) % 128;
        boolean retained = this.retained;
        int next = value + 21;
        times = next % 128;
        if (next % 2 != 0) {
            int unused = 75 / 0;
        }
        return retained;
    }

    /**
     * Same gate as isEnabled: the verified flag counts only when the stored access code equals the
     * fixed constant.
     */
    public final boolean isVerified() {
        int current = times;
        step = (current + 79) % 128;
        if (this.verified && this.accessCode == 7469474534568041410L) {
            current += 29;
            step = current % 128;
            return true;
        }
        current += 29;
        step = current % 128;
        if (current % 2 == 0) {
            int unused = 87 / 0;
        }
        return false;
    }

    /**
     * Returns the event field that apply sets; it stays null until a matching key arrives.
     */
    public final String getName() {
        int value = times = (step + 41) % 128;
        String name = this.event;
        step = (value + 13) % 128;
        return name;
    }

    public final boolean isFlagB() {
        int current = times;
        int next = current + 43;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        boolean flagB = this.flagB;
        current += 79;
        step = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return flagB;
    }

    public final boolean isActive() {
        int current = times;
        int next = current + 15;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        boolean active = this.active;
        current += 13;
        step = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return active;
    }

    public final long getRetrySeconds() {
        int next = times + 119;
        step = next % 128;
        long retrySeconds;
        if (next % 2 == 0) {
            retrySeconds = this.retrySeconds;
            int unused = 81 / 0;
        } else {
            retrySeconds = this.retrySeconds;
        }
        return retrySeconds;
    }

    public final void setActive(boolean active) {
        int next = step + 23;
        int low = next % 128;
        times = low;
        int parity = next % 2;
        this.active = active;
        if (parity != 0) {
            int unused = 30 / 0;
        }
        low += 5;
        step = low % 128;
    }

    public final void setMaxSeconds(long maxSeconds) {
        int current = times;
        this.maxSeconds = maxSeconds;
        step = (current + 77) % 128;
    }

    public final void setFlagB(boolean flagB) {
        int current = step;
        this.flagB = flagB;
        times = (current + 89) % 128;
    }

    /**
     * Passes the gated isEnabled and isVerified results, not the raw flags, so LogConfig receives
     * false for both unless the expected access code was applied; only the verified call also
     * receives the context.
     */
    private void applyTo(Context context) {
        times = (step + 51) % 128;
        LogConfig.setLevel(this.getLevel());
        LogConfig.setEnabled(this.isEnabled());
        LogConfig.setVerified(context, this.isVerified());
        times = (step + 83) % 128;
    }

    public final void setMaxCount(int maxCount) {
        int current = step;
        int next = current + 87;
        times = next % 128;
        int parity = next % 2;
        this.building = maxCount;
        if (parity != 0) {
            throw null;
        }
        current += 51;
        times = current % 128;
    }

    public final void setRetrySeconds(long retrySeconds) {
        int current = times;
        this.retrySeconds = retrySeconds;
        int next = current + 45;
        step = next % 128;
        if (next % 2 == 0) {
            int unused = 38 / 0;
        }
    }

    public final void setRetained(boolean retained) {
        int current = times;
        this.retained = retained;
        int next = current + 21;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    // Decodes a string from the character table; the shared position is guarded by one lock.
    private static String decode(int count, char index, int state) {
        // Same scheme as RecordEntry.decode, but with key1 and this class's own table, so the
        // offsets refer to this table.
        synchronized (DecoderState.lock) {
            char[] result = new char[state];
            DecoderState.position = 0;

            while (true) {
                int position = DecoderState.position;
                if (position >= state) {
                    return new String(result);
                }

                // Output char = table[count + position] XOR position*key1 XOR index, cut to 16
                // bits; for example, position 0 mixes in index alone.
                result[position] = (char) (int) (encodedChars[count + position] ^ position * key1 ^ index);
                position++;
                DecoderState.position = position;
            }
        }
    }

    public final long getIntervalSeconds() {
        int next = times + 89;
        int low = next % 128;
        step = low;
        if (next % 2 == 0) {
            throw null;
        }
        long intervalSeconds = this.intervalSeconds;
        low += 61;
        times = low % 128;
        return intervalSeconds;
    }
}
