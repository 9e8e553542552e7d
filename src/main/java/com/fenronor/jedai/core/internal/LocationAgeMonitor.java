/*
 * Checks how old the last known location is and asks for a refresh when it is too old. On each
 * timer pulse it reads the latest location time from LocationHistory and compares it with
 * SystemTime. At five minutes or more it schedules itself on the TimerScheduler one second later,
 * as an alarm when the device is in power-save mode. A location update younger than five minutes
 * cancels and unregisters it, and every update is passed on to the listener field. Log texts and
 * lookup keys are decoded at run time by two static decoders that share class-level state under
 * locks.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.timer.TimerListener;

import java.util.List;
import java.util.Locale;


/**
 * On every timer pulse checks whether the last known location is older than
 * {@link #MAX_LOCATION_AGE_MILLIS} and, if so, schedules a refresh. A fresh
 * location cancels the scheduled refresh.
 */
public final class LocationAgeMonitor implements TimerListener, LocationUpdateListener, LocationListenerDecorator {

    /**
     * 300000 ms is five minutes. checkLocationAge already counts an age equal to this value as
     * stale, while onLocationChanged counts only ages strictly below it as fresh.
     */
    private static final long MAX_LOCATION_AGE_MILLIS = 300000L;

    // State of the string decoders
    private static char cipherKey1;
    private static char cipherKey2;
    private static char cipherKey3;
    private static char cipherKey4;
    private static int firstCharOffset;
    private static byte[] encodedBytes;
    private static short[] encodedShorts;
    private static int indexOffset;
    private static int lengthOffset;

    private static final com.fenronor.jedai.core.logger.JedAILogger logger;

    private final com.fenronor.jedai.core.common.SystemTime systemTime;
    private final com.fenronor.jedai.core.common.DeviceProperties deviceProperties;
    private LocationUpdateListener listener;
    private final com.fenronor.jedai.core.repository.location.LocationHistory locationHistory;

    private final TimerScheduler scheduler;

    static {
        // initCipher has to run before the logger is created, because decodeString reads the
        // offsets and table that initCipher sets. Without it, decoding would use the fields'
        // default zero and null values.
        initCipher();
        int length = TextUtils.lastIndexOf("", '0') - 83;
        int firstChar = (ViewConfiguration.getLongPressTimeout() >> 16) + 1510998300;
        short shift = (short) (android.os.Process.myTid() >> 22);
        float complexToFloat = TypedValue.complexToFloat(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        logger = com.fenronor.jedai.core.logger.JedAILogger.getLogger(decodeString(length, firstChar, shift,
                (byte) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                1501062693 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern());
    }

    public LocationAgeMonitor(com.fenronor.jedai.core.repository.location.LocationHistory locationHistory, com.fenronor.jedai.core.common.SystemTime systemTime,
                       com.fenronor.jedai.core.common.DeviceProperties deviceProperties,
                       TimerScheduler scheduler) {
        this.systemTime = systemTime;
        this.deviceProperties = deviceProperties;
        this.scheduler = scheduler;
        this.locationHistory = locationHistory;
    }

    /**
     * Sets the keys used by buildTag and the offsets and table used by decodeString. It is public,
     * so calling it again resets this shared state.
     */
    public static void initCipher() {
        cipherKey1 = '\uca44';
        cipherKey2 = '\u3f88';
        cipherKey3 = '\ua2f0';
        cipherKey4 = '\u9ed8';
        firstCharOffset = -1510998201;
        encodedBytes = new byte[]{};
        indexOffset = -1501062646;
        lengthOffset = 83;
    }

    /**
     * Chooses the LocationHistory lookup key by power-save mode. Returns the stored location's
     * time in milliseconds, or 0 if there is no entry.
     */
    private long lastLocationTime() {
        String source;
        if (this.deviceProperties.isPowerSaveMode()) {
            source = decodeString(-84 - Color.green(0), AndroidCharacter.getMirror('0') + 1510998255,
                    (short) (KeyEvent.getMaxKeyCode() >> 16), (byte) TextUtils.indexOf("", ""),
                    1501062646 - (ViewConfiguration.getTouchSlop() >> 8)).intern();
        } else {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            source = buildTag("", 8 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();
        }
        Pair latestLocation = locationHistory.getLastLocation(source);
        if (latestLocation != null) {
            return ((Location) latestLocation.second).getTime();
        } else {
            logger.info((buildTag("", 32 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern()));
            // Returning 0 makes the age equal to the current clock value. For example, a clock of
            // 400000 gives an age of 400000, which is at least 300000, so a refresh is scheduled.
            return 0;
        }
    }

    private void checkLocationAge() {
        long lastLocationTime = lastLocationTime();
        long locationAge = systemTime.currentTimeMillis() - lastLocationTime;
        logger.fine((buildTag("", Color.blue(0) + 96).intern()), locationAge, MAX_LOCATION_AGE_MILLIS);
        // Example: with the clock at 1000000 and the last location at 650000, the age is 350000,
        // so scheduleRefresh runs. With the last location at 800000, the age is 200000 and nothing
        // is scheduled.
        if (locationAge >= MAX_LOCATION_AGE_MILLIS) {
            scheduleRefresh();
        }
    }

    @Override
    public final String getTimerCallbackName() {
        return (buildTag("", 28 - ExpandableListView.getPackedPositionGroup(0L)).intern());
    }


    /**
     * Flush and list updates go to the shared defaults in Dispatcher.ListenerDefaults, so only the
     * single-location overload below runs the age check.
     */
    @Override
    public void onFlushComplete(int i) {
        Dispatcher.ListenerDefaults.onFlushComplete(this, i);
    }

    @Override
    public void onLocationChanged(@NonNull List list) {
        Dispatcher.ListenerDefaults.onLocationChanged(this, list);
    }

    /**
     * Each pulse runs one age check, and that check schedules another pulse only while the
     * location is stale.
     */
    @Override
    public final void pulse() {
        checkLocationAge();
    }


    /**
     * Formats the text with a suffix that depends on power-save mode, using a decoded format
     * string. Locale.ENGLISH makes the output the same whatever the device locale.
     */
    private String formatTag(String s0) {
        String suffix = (this.deviceProperties.isPowerSaveMode())
                ? decodeString((ViewConfiguration.getTapTimeout() >> 16) - 84, ExpandableListView.getPackedPositionChild(0L) + 1510998304, (short) (TextUtils.indexOf("", '0') + 1), (byte) View.getDefaultSize(0, 0), TextUtils.getOffsetBefore("", 0) + 1501062646).intern()
                : buildTag("", (KeyEvent.getMaxKeyCode() >> 16) + 7).intern();
        return String.format(Locale.ENGLISH, buildTag("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 5).intern(), s0, suffix);
    }


    /**
     * Both branches use a 1000 ms delay; power-save mode uses the alarm variant. The message is
     * formatted only when the logger calls the lambda.
     */
    private void scheduleRefresh() {
        String message = buildTag("", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 37).intern();
        logger.fine(() -> buildTag(message));
        if (deviceProperties.isPowerSaveMode()) {
            scheduler.scheduleAlarm(this, 1000L);
        } else {
            scheduler.schedule(this, 1000L);
        }
    }


    @Override
    public final void onLocationChanged(final Location location) {
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The log shows the location's time, or a placeholder text when the location is null.
        logger.fine((decodeString(-84 - TextUtils.getCapsMode("", 0, 0), TextUtils.getCapsMode("", 0, 0) + 1510998279, (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16), (byte) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)), 1501062651 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern()), new Object[] {(location != null)?location.getTime():buildTag("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4).intern()});
        if (location != null) {
            long locationAge = systemTime.currentTimeMillis() - location.getTime();
            // For example, a location 60000 ms old cancels the pending refresh and unregisters
            // this monitor. A location 300000 ms or older, or a null one, leaves the schedule
            // unchanged.
            if (locationAge < MAX_LOCATION_AGE_MILLIS) {
                String freshMessage = buildTag("", Color.red(0) + 39).intern();
                logger.fine(() -> buildLabel(freshMessage));
                scheduler.cancel(this);
                scheduler.unregister(this);
            }
        }
        // Forwarding happens on every call, whether or not the location was fresh.
        listener.onLocationChanged(location);
    }

    private String buildLabel(String s0) {
        return formatTag(s0);
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * This one-argument overload only delegates to formatTag and does not decode, unlike the
     * two-argument buildTag below.
     */
    private String buildTag(String s0) {
        return (formatTag(s0));
    }

    // Decodes an obfuscated string literal from the encoded byte or short table.
    private static String decodeString(int length, int firstChar, short shift, byte xorKey, int index) {
        String result;
        // Decoding steps read and write the static StringDecoderState fields, so the lock stops
        // concurrent callers from mixing up each other's index and previous character.
        synchronized (StringDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthOffset = LocationAgeMonitor.lengthOffset;
            // The character count is length plus lengthOffset. If that sum is exactly -1, the real
            // count is read from the table at indexOffset + index and adjusted by lengthOffset,
            // and fromTable moves the start index by one.
            int count = length + lengthOffset;
            int fromTable = 0;
            if (count == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] encodedBytes = LocationAgeMonitor.encodedBytes;
                if (encodedBytes != null) {
                    count = (byte) (encodedBytes[indexOffset + index] + lengthOffset);
                } else {
                    count = (short) (encodedShorts[indexOffset + index] + lengthOffset);
                }
            }
            // A count of zero or less gives an empty string. The first character is firstChar +
            // firstCharOffset. Each later character is the previous one plus the table entry,
            // offset by shift and XORed with xorKey, while the index moves backward. For example,
            // a previous value of 97 plus a term of 1 gives 98.
            if (count > 0) {
                StringDecoderState.index = index + count - 2 + indexOffset + fromTable;
                StringDecoderState.xorKey = xorKey;
                builder.append(StringDecoderState.current = (char) (firstChar + firstCharOffset));
                StringDecoderState.previous = StringDecoderState.current;
                StringDecoderState.count = 1;
                while (StringDecoderState.count < count) {
                    byte[] encodedBytes = LocationAgeMonitor.encodedBytes;
                    if (encodedBytes != null) {
                        byte b = encodedBytes[StringDecoderState.index--];
                        StringDecoderState.current = (char) (StringDecoderState.previous + ((byte) (b + shift) ^ StringDecoderState.xorKey));
                    } else {
                        short value = encodedShorts[StringDecoderState.index--];
                        StringDecoderState.current = (char) (StringDecoderState.previous + ((short) (value + shift) ^ StringDecoderState.xorKey));
                    }
                    builder.append(StringDecoderState.current);
                    StringDecoderState.previous = StringDecoderState.current;
                    StringDecoderState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Decodes an obfuscated string literal encrypted in blocks of two chars.
    private static String buildTag(String s, int length) {
        char[] encoded = (char[]) (s != null ? s.toCharArray() : s);
        // The lock protects CharDecoderState.position, which all callers share. The input is
        // processed in blocks of two chars.
        synchronized (CharDecoderState.lock) {
            char[] decoded = new char[encoded.length];
            CharDecoderState.position = 0;
            char[] block = new char[2];
            while (true) {
                int position = CharDecoderState.position;
                if (position >= encoded.length) {
                    // Once every block is processed, the result is cut to the requested length,
                    // which can be shorter than the decoded array.
                    return new String(decoded, 0, length);
                }
                block[0] = encoded[position];
                position++;
                block[1] = encoded[position];
                int sum = 58224;
                // Each block goes through 16 rounds keyed by the four cipherKey chars. Each round
                // first updates the right char from the left one, then the left from the new
                // right. sum starts at 58224 and drops by 40503 each round.
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + cipherKey3 ^ (left >>> 5) + cipherKey1));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + cipherKey4;
                    block[0] = (char) (left - ((newRight >>> 5) + cipherKey2 ^ mixed));
                    sum -= 40503;
                }
                int current = CharDecoderState.position;
                decoded[current] = block[0];
                decoded[current + 1] = block[1];
                CharDecoderState.position = current + 2;
            }
        }
    }
}
